package app.ads

import ads.vast.model.Ad
import ads.vast.model.InLine
import ads.vast.model.Wrapper
import app.tracking2.TrackingEvent
import fr.m6.m6replay.media.ad.AdType

/**
 * The ads that a VMAP document schedules at one position of the content.
 *
 * @property type preroll at position 0, midroll elsewhere.
 * @property timestamp the position, in ms into the content.
 */
class AdBreakResult(
    val type: AdType,
    val timestamp: Long,
    val breaks: List<AdBreak>
) {
    /**
     * One ad to play: its inline VAST ad, the wrappers that led to it (outermost first), whose
     * impressions and tracking also fire, and the tracking events of its VMAP break.
     */
    class AdBreak(
        val ad: Ad,
        val inLine: InLine,
        val wrappers: List<Wrapper>,
        val trackingEvents: List<TrackingEvent>
    )
}
