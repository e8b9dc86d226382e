package app.player.ads

import android.content.Context
import android.net.Uri
import ads.vast.model.Creative
import ads.vast.model.MediaFile
import app.components.DelegatingAdapter
import app.events.AdCallback
import app.player.overlay.PlayerOverlay
import app.player.view2.PlayerEventsSource
import app.tracking2.TrackingContent
import app.tracking2.TrackingEvent
import app.vast.tracking.VastTracker
import fr.m6.m6replay.media.MediaController
import fr.m6.m6replay.media.SplashDescriptor
import fr.m6.m6replay.media.ad.AdType
import fr.m6.m6replay.media.component.UriExoPlayerComponent
import fr.m6.m6replay.media.control.AdControl
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.media.reporter.vast.VastError
import fr.m6.m6replay.model.Service
import resource.MediaRequest

/**
 * A queue item that plays one linear VAST ad through the player, and reports it: its impressions
 * and VAST tracking events to their URLs through [reporter], and its start, pause, completion
 * and errors to [adTracker].
 *
 * @property creative the linear creative to play.
 * @property impressions the impression URLs of the ad and of the wrappers that led to it.
 * @property trackingEvents the tracking events of the creative, of its wrappers and of its break.
 */
open class AdPresenter(
    descriptor: SplashDescriptor?,
    @JvmField val creative: Creative,
    @JvmField val adType: AdType?,
    @JvmField val adTracker: AdCallback?,
    @JvmField val reporter: VastTracker,
    private val impressions: List<TrackingContent>,
    private val trackingEvents: List<TrackingEvent>,
    private val errorUrls: List<String>
) : BasePlayerItem<MediaRequest>(descriptor) {

    /**
     * Quartiles already reported, so that each is sent once.
     */
    private var reportedQuartiles = 0

    private val quartileListener = PlayerState.PositionListener { state, position ->
        val duration = state.duration
        if (duration > 0) {
            val quartile = (4 * position / duration).toInt().coerceAtMost(3)
            while (reportedQuartiles < quartile) {
                reportedQuartiles++
                reporter.trackAds(collectEvents(QUARTILE_EVENTS[reportedQuartiles - 1]))
            }
        }
    }

    /**
     * The host's context, to open the click-through in; null once the item has left the player.
     */
    fun getHostContext(): Context? = context

    /**
     * The tracking events that fire on the VAST event [name] (start, complete, fullscreen, …).
     */
    fun collectEvents(name: String): List<TrackingEvent> = trackingEvents.filter { it.event == name }

    /**
     * The media file to play: the first MP4 one delivered progressively, else the first one.
     */
    private fun mediaFile(): MediaFile? {
        val mediaFiles = creative.linear?.mediaFiles.orEmpty()
        return mediaFiles.firstOrNull { it.type == "video/mp4" && it.delivery == "progressive" } ?: mediaFiles.firstOrNull()
    }

    override fun getPlayerClass(): Class<out PlayerOverlay<MediaRequest>> = UriExoPlayerComponent::class.java

    override fun getResource(): MediaRequest? =
        mediaFile()?.content?.takeIf { it.isNotBlank() }?.let { MediaRequest(Uri.parse(it.trim()), 0L, null, false) }

    /**
     * An ad belongs to no service.
     */
    override fun getService(): Service? = null

    override fun start() {
        if (getResource() == null) {
            // Nothing playable: the ad is reported in error and the queue moves on.
            reporter.trackErrors(errorUrls, VastError.UNSUPPORTED_MIME_TYPES)
            adType?.let { adTracker?.onAdError(it) }
            markEnded()
            return
        }
        reporter.trackAds(impressions)
        reporter.trackAds(collectEvents("creativeView") + collectEvents("start"))
        adType?.let { adTracker?.onAdStarted(it) }
        super.start()
    }

    override fun onStatusChanged(playerState: PlayerState, status: PlayerState.Status) {
        super.onStatusChanged(playerState, status)
        when (status) {
            PlayerState.Status.PLAYING -> {
                playerState.addPositionListener(quartileListener)
            }
            PlayerState.Status.PAUSED -> {
                reporter.trackAds(collectEvents("pause"))
                adType?.let { adTracker?.onAdPaused(it) }
            }
            PlayerState.Status.COMPLETED -> {
                playerState.removePositionListener(quartileListener)
                reporter.trackAds(collectEvents("complete"))
                adType?.let { adTracker?.onAdCompleted(it) }
            }
            PlayerState.Status.ERROR -> {
                playerState.removePositionListener(quartileListener)
                reporter.trackErrors(errorUrls, VastError.LINEAR_ERROR)
                adType?.let { adTracker?.onAdError(it) }
            }
            else -> Unit
        }
    }

    override fun openAd() {
        val player = getPlayer() ?: return
        // The control tells a tap on the ad to the presenter's listener, which opens its click-through.
        (host as? MediaController)?.invoke(AdControl::class.java, this, player) { (it as? PlayerEventsSource)?.setOnStateChangedListener(DelegatingAdapter(this, 0)) }
    }

    override fun clearView() {
        (host as? MediaController)?.clearControls()
    }

    companion object {
        private val QUARTILE_EVENTS = arrayOf("firstQuartile", "midpoint", "thirdQuartile")
    }
}
