package tagging

import fr.m6.m6replay.media.ad.AdType

/**
 * Reports ad spots and ad breaks by ad type.
 */
interface AdTaggingPlan {
    fun reportAdBreakCapping(type: AdType)

    fun reportAdError(type: AdType)

    fun reportAdSpotEnded(type: AdType)

    fun reportAdSpotInteraction(type: AdType)

    fun reportAdSpotStarted(type: AdType)
}
