package ads

import ads.vast.loader.AdTransformer
import app.ads.AdBreakResult
import app.config3.RemoteConfig
import app.events.AdCallback
import app.policy.Capping
import app.vast.tracking.VastTracker
import fr.m6.m6replay.media.SplashDescriptor
import tagging.AdTaggingPlan

/**
 * Makes the queue items of a break, when the player's config has ads on: one per ad with a linear
 * creative, in order, the first one preceded by the splash. A break that comes while the frequency [capping] still freezes ads gives
 * no items, and is reported as capped.
 */
class AdBreakFactory(
    private val capping: Capping?,
    private val splashDescriptor: SplashDescriptor?,
    private val adCallback: AdCallback,
    private val adTaggingPlan: AdTaggingPlan,
    vastTracker: VastTracker,
    private val playerConfig: RemoteConfig,
) : AdTransformer<AdBreakResult, AdBreakSource>(vastTracker) {

    override fun toQueueItems(items: List<AdBreakResult>): List<AdBreakSource> {
        // The player's config can switch ads off altogether.
        if (!playerConfig.isAdsEnabled) return emptyList()
        val queueItems = mutableListOf<AdBreakSource>()
        for (result in items) {
            // isFrozen tells whether the freeze has ended.
            if (capping != null && !capping.isFrozen()) {
                adTaggingPlan.reportAdBreakCapping(result.type)
                continue
            }
            for (adBreak in result.breaks) {
                val linearCreative = adBreak.inLine.creatives.orEmpty().firstOrNull { it.linear != null } ?: continue
                queueItems += AdBreakSource(
                    adBreak,
                    linearCreative,
                    result.type,
                    splashDescriptor.takeIf { queueItems.isEmpty() },
                    adCallback,
                    converter
                )
            }
        }
        return queueItems
    }
}
