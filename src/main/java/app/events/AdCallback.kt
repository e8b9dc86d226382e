/*
 * Ad playback notifications for error, start, pause, skip and completion, each naming the AdType.
 */
package app.events

import fr.m6.m6replay.media.ad.AdType

interface AdCallback {
    fun onAdError(adType: AdType)
    fun onAdStarted(adType: AdType)
    fun onAdPaused(adType: AdType)
    fun onAdSkipped(adType: AdType)
    fun onAdCompleted(adType: AdType)
}
