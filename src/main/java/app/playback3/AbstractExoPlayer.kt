/*
 * Wraps an ExoPlayer instance behind the app's AbstractPlayer contract, turning player events into
 * PlayerState statuses and owning the view tree that shows video and subtitles. setResource builds
 * the ExoPlayer on first use and wires in the analytics listener, the audio and subtitle track
 * controllers and the tracking adapter. stop and release tear all of that down through
 * releasePlayer, so the next setResource builds a fresh player. Subclasses supply the media source
 * factory and call attachSurface before preparing. Positions exposed to callers include the live
 * window offset, and seekTo subtracts it again.
 */
package app.playback3

import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaCodec
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.account.ErrorLogger
import app.config3.RemoteConfig
import app.player.tracks.TrackSelector
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize
import drm.DrmSessionManager
import fr.m6.m6replay.media.player.AbstractPlayer
import fr.m6.m6replay.media.player.PlayerState
import player.ExtendedPlayerControls
import player.audiotrack.ExoAudioTrackController
import resource.DownloadResource
import resource.MediaRequest
import fr.m6.m6replay.media.player.Resource
import subtitle.SubtitleController
import surface.VideoSurfaceListener
import app.player.plugin.PluginHolder
import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter

abstract class AbstractExoPlayer<ResourceType : Resource> protected constructor(
    val appContext: Context,
    val config: RemoteConfig,
    val trackPreferences: TrackSelector,
    val bandwidthMeter: BandwidthMeter,
    val stackTraceReporter: ErrorLogger,
) : AbstractPlayer<ResourceType>() {
    /**
     * Backing reference, read by callers through player, which logs when it is null; it is null
     * before the first setResource and after releasePlayer.
     */
    private var exoPlayer: ExoPlayer? = null
    /**
     * Previous playbackState seen by analyticsListener, so that READY can tell whether it ends a
     * buffering phase.
     */
    private var lastEventState: Int = Player.STATE_IDLE
    /**
     * Set by subclasses right before prepare(); the first READY afterwards emits PREPARED and
     * READY once and clears it, and IDLE clears it too.
     */
    var isPreparing = false

    /**
     * Position captured by stop() so a subclass can seek back to it once the player is rebuilt;
     * reset() returns it to 0.
     */
    var savedPosition: Long = 0
    /**
     * Armed by stop() only when it released a player; the next play() just clears it instead of
     * starting playback, and reset() clears it as well.
     */
    private var isStopped = false

    /**
     * Carries player errors over to setError on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var audioController: ExoAudioTrackController? = null
    private var subtitleController: SubtitleController? = null

    /**
     * Lazy, so only the surface kind that attachSurface picks gets created; isInitialized() tells
     * attachSurface whether the other kind needs detaching.
     */
    private val textureViewLazy = lazy { TextureView(appContext) }
    private val surfaceViewLazy = lazy { SurfaceView(appContext) }

    abstract fun createMediaSourceFactory(): MediaSource.Factory

    protected val videoLayout = AspectRatioFrameLayout(appContext).apply {
        setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
    }

    ///region - Subtitles

    private val subtitleView = SubtitleView(appContext).apply {
        setApplyEmbeddedStyles(true)
        setApplyEmbeddedFontSizes(true)
        // On leanback devices, subtitles are inset 48dp sideways and 27dp vertically, which is
        // 96px and 54px at a density of 2.
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            val horizontalPadding =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    48f,
                    context.resources.displayMetrics
                ).toInt()
            val verticalPadding =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    27f,
                    context.resources.displayMetrics
                ).toInt()
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        }
    }
    /**
     * Separate fitted frame around the subtitles, so it can take the video's aspect ratio and keep
     * captions inside the picture area.
     */
    private val subtitleLayout = AspectRatioFrameLayout(
        appContext
    ).apply {
        setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
        addView(subtitleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Root view returned by view: the video frame is added first and the subtitle frame after it,
     * so subtitles draw on top; both are centered and fill the parent.
     */
    private val containerLayout =
        FrameLayout(appContext).apply {
            val layoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER)
            addView(videoLayout, layoutParams)
            addView(subtitleLayout, layoutParams)
        }

    /**
     * Maps ExoPlayer events to PlayerState statuses; it is registered on each new player in
     * setResource and removed in releasePlayer.
     */
    private val analyticsListener = object : AnalyticsListener {
        override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, playbackState: Int) {
            when (playbackState) {
                Player.STATE_IDLE ->
                    setStatus(PlayerState.Status.STOPPED).also { isPreparing = false }
                Player.STATE_BUFFERING ->
                    setStatus(PlayerState.Status.BUFFERING_START)
                // Order matters to listeners: after prepare, a BUFFERING then READY sequence
                // yields BUFFERING_END, PREPARED, READY, then PLAYING or PAUSED depending on
                // playWhenReady.
                Player.STATE_READY -> {
                    if (lastEventState == Player.STATE_BUFFERING)
                        setStatus(PlayerState.Status.BUFFERING_END)
                    if (isPreparing) {
                        isPreparing = false
                        setStatus(PlayerState.Status.PREPARED)
                        setStatus(PlayerState.Status.READY)
                    }
                    setStatus(if (player?.playWhenReady == true) PlayerState.Status.PLAYING else PlayerState.Status.PAUSED)
                }
                Player.STATE_ENDED ->
                    setStatus(PlayerState.Status.COMPLETED)
            }
            // Stored after handling, so the READY branch sees the state that came before it.
            lastEventState = playbackState
        }

        override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
            setStatus(PlayerState.Status.SEEK_START)
        }

        override fun onPositionDiscontinuity(
            eventTime: AnalyticsListener.EventTime,
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            // Only jumps caused by a seek end a seek; other discontinuities emit nothing.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) setStatus(PlayerState.Status.SEEK_END)
        }

        override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
            // A player that reached its end stops playing as it completes: it stays COMPLETED.
            if (isPlaying || player?.playbackState != Player.STATE_ENDED)
                setStatus(if (isPlaying) PlayerState.Status.PLAYING else PlayerState.Status.PAUSED)
        }

        override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, videoSize: VideoSize) {
            // The display ratio corrects for non-square pixels, e.g. 1440 × 1.333 / 1080 ≈ 1.78;
            // both frames get the same ratio so subtitles line up with the picture.
            val aspectRatio = videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height
            videoLayout.setAspectRatio(aspectRatio)
            subtitleLayout.setAspectRatio(aspectRatio)
        }

        override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
            // Posted to the main looper, so setError and its status listeners run on the main
            // thread.
            mainHandler.post { setError(error.errorCodeName, error) }
        }
    }

    /**
     * Registered at construction; it gets a tracker adapter each time a player is built and is
     * dropped for good by release().
     */
    private var playerTools: PluginHolder? = PluginHolder().also { addListener(it) }

    init {
        addListener(VideoSurfaceListener(videoLayout, subtitleLayout))
    }

    private var drmSessionManager: DrmSessionManager<ResourceType>? = null

    /**
     * A player is built only when none exists, so a later call with another resource reuses the
     * current player and its controllers; preparing media is left to subclasses.
     */
    override fun setResource(newResource: ResourceType) {
        resource = newResource

        // The DRM session manager is created at most once per instance, and only while
        // config.isAnalyticsEnabled is true.
        if (drmSessionManager == null && config.isAnalyticsEnabled) {
            DrmSessionManager<ResourceType>(this)
                .also {
                    addListener(it)
                    drmSessionManager = it
                }
        }

        if (exoPlayer == null) {
            exoPlayer = ExoPlayer.Builder(appContext, DefaultRenderersFactory(appContext))
                .setMediaSourceFactory(createMediaSourceFactory())
                .setBandwidthMeter(bandwidthMeter)
                .build()
            // Goes through the player getter, which returns the player just built here.
            player?.let { player ->
                player.addAnalyticsListener(analyticsListener)
                // Track controllers get the stored language and role preferences at creation and
                // are registered as plugins, so releasePlayer can remove them again.
                audioController = ExoAudioTrackController(player)
                    .apply {
                        onTrackError(trackPreferences.getAudioLanguage())
                        setAudioRole(trackPreferences.getAudioRole())
                    }
                    .also { addListener(it) }
                subtitleController = SubtitleController(subtitleView, player)
                    .apply {
                        onTrackError(trackPreferences.getSubtitleLanguage())
                        setSubtitleRole(trackPreferences.getSubtitleRole())
                    }
                    .also { addListener(it) }
                // Skipped after release(), when playerTools is null.
                playerTools?.apply {
                    val playerTracker = Exoplayer2Adapter(player)
                    tracker = playerTracker
                    playerTracker.bandwidthMeter = this@AbstractExoPlayer.bandwidthMeter
                    plugin?.adapter = playerTracker
                }
            }
        }
    }

    /**
     * Besides the base reset, clears the stop swallow and the saved position.
     */
    override fun reset() {
        super.reset()
        isStopped = false
        savedPosition = 0
    }

    ///region - Player controls
    override var seekPosition: Long
        get() = player?.contentPosition ?: 0
        set(value) = seekTo(value)

    /**
     * For live items, adds the window's offset into its first period, so the value is on the same
     * scale as livePosition; otherwise it equals the player position.
     */
    override val currentPosition: Long
        get() =
            player?.run { currentPosition + getWindowOffset(this) } ?: 0

    /**
     * Live edge estimate: the window offset plus the window's default start position; 0 when there
     * is no player or no current window.
     */
    override val livePosition: Long
        get() = player?.let { player -> getWindowOffset(player) + (getCurrentWindow(player)?.defaultPositionMs ?: 0) } ?: 0

    override val bitrate: Long
        get() = player?.videoFormat?.bitrate?.toLong() ?: 0

    override val bufferedPosition: Long
        get() = player?.bufferedPosition ?: 0

    /**
     * For live items, offset plus window duration, e.g. an offset of 60000 and a duration of 30000
     * give 90000; for other items both terms are 0.
     */
    override val bufferedDuration: Long
        get() =
            player?.let { player ->
                val windowDuration: Long =
                    if (this.player?.isCurrentMediaItemLive == true) getCurrentWindow(player)?.durationMs ?: 0 else 0
                getWindowOffset(player) + windowDuration
            } ?: 0

    override val duration: Long
        get() = player?.duration ?: 0

    override val volume: Float
        get() = player?.volume ?: 0f

    override fun applySpeed(speed: Float) {
        player?.setPlaybackSpeed(speed)
    }

    override fun updateVolume(volume: Float) {
        player?.volume = volume
    }

    override val view: View
        get() = containerLayout

    /**
     * A play right after a stop that released the player is consumed without starting playback;
     * any other call sets playWhenReady on the current player.
     */
    override fun play() {
        when {
            isStopped -> {
                // Consume the first play command after stop()
                isStopped = false
            }
            else -> {
                player?.playWhenReady = true
            }
        }
    }

    /**
     * position is on currentPosition's offset scale: with a live offset of 60000, seekTo(90000)
     * seeks the player to 30000. An equal position is skipped, so no seek statuses are emitted.
     */
    override fun seekTo(position: Long) {
        player?.let { player ->
            if (currentPosition != position) {
                player.seekTo(position - getWindowOffset(player))
            }
        }
    }

    override fun pause() {
        exoPlayer?.playWhenReady = false
    }

    /**
     * Unlike stop(), this also clears plugins and drops playerTools and the DRM session manager,
     * so a later setResource builds a player without the tracker adapter.
     */
    override fun release() {
        reset()
        releasePlayer()
        plugins.clear()
        playerTools = null
        drmSessionManager = null
    }

    override fun stop() {
        setStatus(PlayerState.Status.STOPPED)
        // Captured before releasePlayer discards the player; 0 if there is no player.
        savedPosition = exoPlayer?.currentPosition ?: 0
        // Only a stop that releases a player arms the swallow: MediaController.stop() stops each
        // overlay's player again after its queue has stopped and reset it, and that second stop
        // must not swallow the next video's first play().
        isStopped = exoPlayer != null
        releasePlayer()
    }

    /**
     * Removes the per-player plugins and tracker hooks before releasing, so a later setResource
     * can register fresh ones on a new player.
     */
    private fun releasePlayer() {
        audioController?.let { plugins.remove(it) }
        audioController = null
        subtitleController?.let { plugins.remove(it) }
        subtitleController = null
        playerTools?.let {
            it.tracker?.unregisterListeners()
            it.plugin?.removeAdapter(true)
        }
        exoPlayer?.removeAnalyticsListener(analyticsListener)
        exoPlayer?.release()
        exoPlayer = null
    }

    /**
     * Each read while no player exists reports an IllegalStateException to stackTraceReporter and
     * returns null.
     */
    val player: ExoPlayer?
        get() {
            if (exoPlayer == null) {
                stackTraceReporter.logError(IllegalStateException("ExoPlayer is null"), emptyMap())
            }
            return exoPlayer
        }

    protected fun attachView(player: ExoPlayer, view: View) {
        // Adds the view at index 0 of videoLayout only when it has no parent, so repeated calls
        // don't add it twice; layout params default to match-parent.
        if (view.parent == null) {
            val lp = view.layoutParams ?: FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            videoLayout.addView(view, 0, lp)
        }
        // Dispatches on runtime type to the matching ExoPlayer setter; a TextureView or
        // SurfaceView is handed to the player, and any other view is only added to the layout.
        when (val target: Any = view) {
            is TextureView -> player.setVideoTextureView(target)
            is SurfaceView -> player.setVideoSurfaceView(target)
            is Surface -> player.setVideoSurface(target)
            is SurfaceHolder -> player.setVideoSurfaceHolder(target)
        }
    }

    // Below API 24 a TextureView is used, except for DASH requests and downloads.
    protected fun attachSurface(player: ExoPlayer, resource: ResourceType) {
        val preferSurfaceView = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ||
                (resource is MediaRequest && Util.inferContentType(resource.uri) == C.TYPE_DASH) ||
                resource is DownloadResource

        // Only one of the two views is attached at a time; the other is detached first if it was
        // ever created.
        if (preferSurfaceView) {
            if (textureViewLazy.isInitialized()) detachView(player, textureViewLazy.value)
            attachView(player, surfaceViewLazy.value)
        } else {
            if (surfaceViewLazy.isInitialized()) detachView(player, surfaceViewLazy.value)
            attachView(player, textureViewLazy.value)
        }
    }

    /**
     * Mirror of attachView: removes the view from videoLayout and clears it from the player.
     */
    protected fun detachView(player: ExoPlayer, view: View) {
        videoLayout.removeView(view)
        when (val target: Any = view) {
            is TextureView -> player.clearVideoTextureView(target)
            is SurfaceView -> player.clearVideoSurfaceView(target)
            is Surface -> player.clearVideoSurface(target)
            is SurfaceHolder -> player.clearVideoSurfaceHolder(target)
        }
    }

    /**
     * Shared plugin registration: an ExtendedPlayerControls gets play() called on it, and a plugin
     * already in the list is not added again.
     */
    private fun addListener(pluginMarker: fr.m6.m6replay.media.player.Player.PluginMarker) {
        if (pluginMarker is ExtendedPlayerControls) pluginMarker.play()

        if (pluginMarker !in plugins) {
            plugins.add(pluginMarker)
        }
    }

    /**
     * Fills and returns the shared window field, so the result is overwritten by the next call;
     * null when the timeline is empty or no item index is set.
     */
    protected fun getCurrentWindow(player: Player): Timeline.Window? =
        with(player) {
            val timeline = currentTimeline
            val windowIndex = currentMediaItemIndex
            if (!timeline.isEmpty && windowIndex != C.INDEX_UNSET) {
                timeline.getWindow(windowIndex, window)
                window
            } else {
                null
            }
        }

    // Offset taken from the current window, applied only when the player reports it.
    private fun getWindowOffset(player: Player): Long =
        if (this.player?.isCurrentMediaItemLive == true) getCurrentWindow(player)?.positionInFirstPeriodMs ?: 0 else 0

    /**
     * Reused by getCurrentWindow so each query avoids allocating a new Window.
     */
    private val window = Timeline.Window()

    /**
     * Builds StreamInfo from the code and the cause's text; the flag is true only for crypto, DRM
     * session and decoder initialisation causes. With a null error, the cause text is "null" and
     * the flag is false.
     */
    fun setError(errorCode: String, error: PlaybackException?) {
        val playerError = error?.cause
        source = PlayerState.StreamInfo(
            errorCode,
            playerError.toString(),
            playerError is MediaCodec.CryptoException
                    || playerError is DrmSession.DrmSessionException
                    || playerError is MediaCodecRenderer.DecoderInitializationException
        )
        setStatus(PlayerState.Status.ERROR)
    }

    override fun getTag(): String = "exoplayer"
}
