package ads

import ads.vast.model.Creative
import app.ads.AdBreakResult
import app.events.AdCallback
import app.player.ads.AdPresenter
import app.vast.tracking.VastTracker
import fr.m6.m6replay.media.SplashDescriptor
import fr.m6.m6replay.media.ad.AdType

/**
 * The queue item of one ad of a VMAP break: its linear creative, with the impressions, tracking
 * events and error URLs of the ad, of the wrappers that led to it and of its break.
 */
class AdBreakSource(
    @JvmField val adBreak: AdBreakResult.AdBreak,
    linearCreative: Creative,
    type: AdType,
    splashDescriptor: SplashDescriptor?,
    adCallback: AdCallback,
    vastTracker: VastTracker
) : AdPresenter(
    splashDescriptor,
    linearCreative,
    type,
    adCallback,
    vastTracker,
    adBreak.inLine.impressions + adBreak.wrappers.flatMap { it.impressions },
    linearCreative.linear?.trackingEvents.orEmpty() +
        adBreak.wrappers.flatMap { wrapper -> wrapper.creatives.orEmpty().flatMap { it.linear?.trackingEvents.orEmpty() } } +
        adBreak.trackingEvents,
    listOfNotNull(adBreak.inLine.error) + adBreak.wrappers.mapNotNull { it.error }
)
