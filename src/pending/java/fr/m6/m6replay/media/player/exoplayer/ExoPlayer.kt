/*
 * Wraps a SimpleExoPlayer behind AbstractPlayer, building the player, an adaptive track selector,
 * a shared bandwidth meter, a Widevine DRM session manager and a view tree in which render views
 * and a subtitle view sit inside an AspectRatioFrameLayout. setResource is the entry point: it
 * resets and fetches the DRM upfront token, may switch the Widevine security level, stops prior
 * playback, picks a render view, builds a media source from the inferred content type, merges
 * side-loaded subtitles, prepares and seeks. An AnalyticsListener turns ExoPlayer states and
 * errors into PlayerState statuses through onStateChanged, sharing the preparing and
 * previousPlaybackState flags with setResource and error recovery. Positions are reported with the
 * current window's offset in its first period added, and seekTo subtracts the same offset, so both
 * use one absolute time scale. release() calls reset() before freeing the player and the MediaDrm.
 */
package fr.m6.m6replay.media.player.exoplayer

import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaCodec
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.util.Util

import app.authentication.model.AuthenticationUserInfoBase as AuthenticatedUserInfo
import fr.m6.m6replay.feature.drm.parser.UpfrontTokenParser
import fr.m6.m6replay.feature.heartbeat.SessionAuthenticationProvider
import fr.m6.m6replay.media.drm.WidevineDrmTodayMediaDrmCallback
import fr.m6.m6replay.media.model.LayoutDrmMetaData
import fr.m6.m6replay.media.model.LiveDrmMetaData
import fr.m6.m6replay.media.model.ReplayDrmMetaData
import fr.m6.m6replay.media.player.AbstractPlayer
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.media.player.Resource
import fr.m6.m6replay.media.player.UriResource
import fr.m6.m6replay.media.player.plugin.audio.ExoPlayerAudioTracksPlugin
import fr.m6.m6replay.media.player.plugin.sub.ExoPlayerSubtitlesPlugin
import fr.m6.m6replay.media.player.plugin.youbora.ExoPlayerYouboraControlPlugin
import fr.m6.m6replay.util.WidevineDrmUtils

import java.net.UnknownHostException

import kotlin.NoWhenBranchMatchedException

/**
 * The factory supplies the OkHttp client, user agent, data source factories, load error policy and
 * subtitle source factory; drmServerBaseUrl goes to the DRM callback, and
 * isDrmCompatibilityActivated allows setResource to change the Widevine security level.
 */
class ExoPlayer(context: Context,
                private val factory: ExoPlayerFactory,
                drmServerBaseUrl: String,
                private val isDrmCompatibilityActivated: Boolean)
    : AbstractPlayer() {

    /**
     * Throws IllegalArgumentException if a Java caller passes null despite the non-null type.
     */
    private val context = requireNotNull(context)
    /**
     * Error handling is posted to the main looper through this handler.
     */
    private val handler = Handler(Looper.getMainLooper())

    // View
    private val container: AspectRatioFrameLayout
    /**
     * Lazy so only the render view type that setResource picks is ever created; isInitialized lets
     * setResource skip clearing a view that was never built.
     */
    private val surfaceView: Lazy<SurfaceView>
    private val textureView: Lazy<TextureView>
    private val subtitleView: SubtitleView

    // State
    private var preparing: Boolean = false
    /**
     * Lets a READY event report BUFFERING_END only when the event before it was BUFFERING.
     */
    private var previousPlaybackState: Int = Player.STATE_IDLE

    // Player
    private val player: SimpleExoPlayer
    private val drmSessionManager: DrmSessionManager
    /**
     * Null when the device does not support Widevine, in which case drmSessionManager is the dummy
     * manager.
     */
    private val mediaDrm: FrameworkMediaDrm?
    private val mediaDrmCallback: WidevineDrmTodayMediaDrmCallback
    private val trackSelector: DefaultTrackSelector
    /**
     * The same meter instance is handed to the Youbora plugin.
     */
    private val bandwidthMeter: BandwidthMeter

    // Plugins
    private val subtitlesPlugin: ExoPlayerSubtitlesPlugin
    private val youboraPlugin: ExoPlayerYouboraControlPlugin

    private val analyticsListener = object : AnalyticsListener {
        override fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime,
                                          playWhenReady: Boolean,
                                          playbackState: Int) {
            // Example after setResource with playWhenReady true: BUFFERING gives BUFFERING_START,
            // then READY gives BUFFERING_END, PREPARED, READY and PLAYING in that order.
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    onStateChanged(PlayerState.Status.BUFFERING_START)
                }
                Player.STATE_READY -> {
                    if (previousPlaybackState == Player.STATE_BUFFERING) {
                        onStateChanged(PlayerState.Status.BUFFERING_END)
                    }
                    // preparing is set by setResource and by live-window recovery; clearing it
                    // here makes PREPARED and READY fire once per preparation.
                    if (preparing) {
                        preparing = false
                        onStateChanged(PlayerState.Status.PREPARED)
                        onStateChanged(PlayerState.Status.READY)
                    }
                    onStateChanged(if (playWhenReady) PlayerState.Status.PLAYING else PlayerState.Status.PAUSED)
                }
                Player.STATE_IDLE -> {
                    onStateChanged(PlayerState.Status.STOPPED)
                    preparing = false
                }
                Player.STATE_ENDED -> {
                    onStateChanged(PlayerState.Status.COMPLETED)
                }
            }
            // Stored after the mapping so the checks above compare against the state of the
            // previous event.
            previousPlaybackState = playbackState
        }

        override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: ExoPlaybackException) {
            // The chain tests the error cause in order and the first match wins; mLastError is set
            // before ERROR so listeners reacting to ERROR can read it.
            handler.post {
                // Falling behind the live window is recovered instead of reported: the player
                // jumps to the default position and re-prepares, and preparing is set so the next
                // READY reports PREPARED and READY again.
                if (error.cause is BehindLiveWindowException) { // Recover
                    onStateChanged(PlayerState.Status.PREPARING)
                    preparing = true
                    player.seekToDefaultPosition()
                    player.prepare()
                } else if (error.cause is MediaCodec.CryptoException) {
                    mLastError = PlayerState.Error(PlayerState.Error.Type.ERROR_DRM_CRYPTO, error.toString())
                    onStateChanged(PlayerState.Status.ERROR)
                } else if (error.cause is DrmSession.DrmSessionException) {
                    mLastError = PlayerState.Error(PlayerState.Error.Type.ERROR_DRM_SESSION, error.toString())
                    onStateChanged(PlayerState.Status.ERROR)
                } else if (error.cause is MediaCodecRenderer.DecoderInitializationException) {
                    mLastError = PlayerState.Error(PlayerState.Error.Type.ERROR_DECODER_INITIALIZATION, error.toString())
                    onStateChanged(PlayerState.Status.ERROR)
                } else if (error.cause is HttpDataSource.InvalidResponseCodeException
                        && (error.cause as HttpDataSource.InvalidResponseCodeException).responseCode == 403) {
                    mLastError = PlayerState.Error(PlayerState.Error.Type.ERROR_ACCESS, error.toString())
                    onStateChanged(PlayerState.Status.ERROR)
                } else if (error.cause is HttpDataSource.HttpDataSourceException
                        && error.cause!!.cause is UnknownHostException) {
                    mLastError = PlayerState.Error(PlayerState.Error.Type.ERROR_NETWORK, error.toString())
                    onStateChanged(PlayerState.Status.ERROR)
                } else {
                    mLastError = PlayerState.Error(PlayerState.Error.Type.ERROR_GENERIC, error.toString())
                    onStateChanged(PlayerState.Status.ERROR)
                }
            }
        }

        override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
            onStateChanged(PlayerState.Status.SEEK_START)
        }

        override fun onSeekProcessed(eventTime: AnalyticsListener.EventTime) {
            onStateChanged(PlayerState.Status.SEEK_END)
        }

        override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime,
                                        width: Int,
                                        height: Int,
                                        unappliedRotationDegrees: Int,
                                        pixelWidthHeightRatio: Float) {
            // The ratio accounts for non-square pixels, e.g. 1440x1080 with a pixel ratio of 1.333
            // gives about 1.78, the same as 1920x1080 with square pixels.
            container.setAspectRatio(width * pixelWidthHeightRatio / height)
        }
    }

    override val name: String
        get() = "exoplayer"

    override val view: View
        get() = container

    override val duration: Long
        get() = player.duration

    /**
     * Adds the window's offset in its first period, e.g. a live window starting 3,600,000 ms into
     * the period with a player position of 10,000 ms reports 3,610,000 ms.
     */
    override val currentPosition: Long
        get() = player.currentPosition + getCurrentWindowPositionInFirstPeriodMs(player)

    override val bufferedRange: PlayerState.TimeRange
        get() {
            // Starts at 0 and uses the player's buffered position without the window offset that
            // currentPosition adds.
            return PlayerState.TimeRange(0, player.bufferedPosition)
        }

    override val seekRange: PlayerState.TimeRange
        get() {
            // Example: an offset of 3,600,000 ms and a window duration of 1,800,000 ms give a
            // range of 3,600,000 to 5,400,000 ms; with no window both bounds are 0.
            val start = getCurrentWindowPositionInFirstPeriodMs(player)
            val currentWindow = getCurrentWindow(player)
            val duration = if (currentWindow != null) currentWindow.durationMs else 0
            return PlayerState.TimeRange(start, start + duration)
        }

    init {
        // An UnsupportedDrmException leaves mediaDrm null, which later selects the dummy DRM
        // session manager.
        var mediaDrm: FrameworkMediaDrm? = null
        try {
            mediaDrm = FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID)
        } catch (e: UnsupportedDrmException) {
            // ignored
        }
        this.mediaDrm = mediaDrm

        // License requests go through an OkHttp data source using the factory's client and user
        // agent, with no transfer listener.
        mediaDrmCallback = WidevineDrmTodayMediaDrmCallback(context,
                OkHttpDataSourceFactory(factory.okHttpClient, factory.userAgent, null as TransferListener?),
                drmServerBaseUrl)

        container = AspectRatioFrameLayout(context)
        // FIT keeps the whole video visible inside the container, using the aspect ratio set from
        // onVideoSizeChanged.
        container.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

        // Display subview as sibling of render view.
        subtitleView = SubtitleView(context, null)
        // Styles and font sizes carried by the subtitle tracks are applied instead of being
        // overridden.
        subtitleView.setApplyEmbeddedStyles(true)
        subtitleView.setApplyEmbeddedFontSizes(true)

        // Use custom margins for Android TV devices
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            val horizontalMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, subtitleView.context.resources.displayMetrics).toInt()
            val verticalMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27f, subtitleView.context.resources.displayMetrics).toInt()
            subtitleView.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
        }

        // Render views briefly hide the subtitles whenever their size changes
        surfaceView = lazy {
            object : SurfaceView(context) {
                override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
                    super.onSizeChanged(w, h, oldw, oldh)
                    if (subtitlesPlugin.isEnabled && subtitleView.getVisibility() == View.VISIBLE) {
                        subtitleView.visibility = View.INVISIBLE
                        subtitleView.postDelayed({
                            if (subtitlesPlugin.isEnabled) {
                                subtitleView.visibility = View.VISIBLE
                            }
                        }, 64)
                    }
                }
            }
        }
        // Same subtitle hiding behaviour as the SurfaceView above, for the TextureView render
        // target.
        textureView = lazy {
            object : TextureView(context) {
                override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
                    super.onSizeChanged(w, h, oldw, oldh)
                    if (subtitlesPlugin.isEnabled && subtitleView.getVisibility() == View.VISIBLE) {
                        subtitleView.visibility = View.INVISIBLE
                        subtitleView.postDelayed({
                            if (subtitlesPlugin.isEnabled) {
                                subtitleView.visibility = View.VISIBLE
                            }
                        }, 64)
                    }
                }
            }
        }

        // AppManagedProvider reuses this exact mediaDrm instance, so the security level set on it
        // in setResource applies to the sessions this manager opens.
        drmSessionManager = if (mediaDrm != null) {
            DefaultDrmSessionManager.Builder()
                    .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, ExoMediaDrm.AppManagedProvider(mediaDrm))
                    .build(mediaDrmCallback)
        } else {
            DrmSessionManager.DUMMY
        }
        bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(context)
        // Track selector shared with the subtitle and audio track plugins, which change track
        // choices through it.
        trackSelector = DefaultTrackSelector(factory.context, AdaptiveTrackSelection.Factory())

        player = SimpleExoPlayer.Builder(factory.context, DefaultRenderersFactory(factory.context))
                .setTrackSelector(trackSelector)
                .setBandwidthMeter(bandwidthMeter)
                .build()
        // The subtitle view is added before any render view, and render views are later inserted
        // at index 0, so subtitles are drawn on top of the video.
        container.addView(subtitleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Attached before any media is prepared so the first state change is caught.
        player.addAnalyticsListener(analyticsListener)

        // Plugins
        subtitlesPlugin = ExoPlayerSubtitlesPlugin(
                player,
                subtitleView,
                trackSelector
        )
        // The contains checks keep registeredPlugins from holding an equal plugin twice.
        if (!registeredPlugins.contains(subtitlesPlugin)) {
            registeredPlugins.add(subtitlesPlugin)
        }
        val audioTracksPlugin = ExoPlayerAudioTracksPlugin(player, trackSelector)
        if (!registeredPlugins.contains(audioTracksPlugin)) {
            registeredPlugins.add(audioTracksPlugin)
        }
        youboraPlugin = ExoPlayerYouboraControlPlugin(
                player,
                bandwidthMeter
        )
        if (!registeredPlugins.contains(youboraPlugin)) {
            registeredPlugins.add(youboraPlugin)
        }
    }

    /**
     * The resource must be a non-null UriResource; the cast throws otherwise.
     */
    override fun setResource(resource: Resource?) {
        val uriResource = resource as UriResource
        val metadata = uriResource.mMetadata
        // Both the previous upfront token and the previous auth header are cleared so one
        // content's credentials are not reused for the next.
        mediaDrmCallback.upfrontTokenSingle = null
        // Clear previous tokens
        mediaDrmCallback.delegate.clearKeyRequestProperty("x-dt-auth-token")
        // A token Single is set only when metadata exists and the user is authenticated; each
        // metadata kind calls its own endpoint, and any other metadata type throws.
        if (metadata != null) {
            val info = SessionAuthenticationProvider.getAuthenticationInfo()
            if (info is AuthenticatedUserInfo) {
                mediaDrmCallback.upfrontTokenSingle = when (metadata) {
                    is ReplayDrmMetaData -> mediaDrmCallback.getVideoUpfrontTokenUseCase.server.getVideoUpfrontToken(info.prefixedUid, metadata.clipId)
                    is LiveDrmMetaData -> mediaDrmCallback.getLiveUpfrontTokenUseCase.server.getLiveUpfrontToken(info.prefixedUid, metadata.channelCode, "dashcenc")
                    is LayoutDrmMetaData -> {
                        val server = mediaDrmCallback.getLayoutUpfrontTokenUseCase.server
                        val drmConfig = metadata.drmConfig
                        server.parse(server.api.getUpfrontToken(drmConfig.customerCode,
                                drmConfig.platform,
                                drmConfig.serviceCode,
                                drmConfig.uid,
                                drmConfig.contentType.value,
                                drmConfig.contentId),
                                UpfrontTokenParser())
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }

        // The level changes only when the feature is on, Widevine is available and the device
        // reports L1; a resource asking for compatibility is forced to L3, otherwise L1 is set,
        // and a failure keeps the current level.
        if (isDrmCompatibilityActivated && mediaDrm != null) {
            val useDrmCompatibility = uriResource.mUseDrmCompatibility
            val info = WidevineDrmUtils.getInfo()
            try {
                if (info is WidevineDrmUtils.Result.Success
                        && info.level == "L1") {
                    if (useDrmCompatibility) {
                        mediaDrm.setPropertyString("securityLevel", "L3")
                    } else {
                        mediaDrm.setPropertyString("securityLevel", "L1")
                    }
                }
            } catch (e: Exception) {
                // Ignored
            }

        }

        // Previous playback is stopped before the render target and media source are replaced.
        stop()

        // Below Android N, non-DASH content uses a TextureView and everything else a SurfaceView,
        // e.g. HLS on API 23 goes to the TextureView; an already created view of the other type is
        // first removed and detached from the player.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                && Util.inferContentType(uriResource.mUri) != C.TYPE_DASH) {
            if (surfaceView.isInitialized()) {
                clearRenderTarget(surfaceView.value)
            }
            setRenderTarget(textureView.value)
        } else {
            if (textureView.isInitialized()) {
                clearRenderTarget(textureView.value)
            }
            setRenderTarget(surfaceView.value)
        }

        // Reported and flagged before prepare so the first READY event emits PREPARED and READY.
        onStateChanged(PlayerState.Status.PREPARING)
        preparing = true

        val uri = uriResource.mUri
        // The type is inferred from the URI; all four builders share the load error policy and DRM
        // session manager, DASH also uses the custom manifest parser with the factory's default
        // UTC timing element, and any other type throws IllegalStateException.
        var mediaSource: MediaSource = when (val type = Util.inferContentType(uri, null)) {
            C.TYPE_DASH -> DashMediaSource.Factory(factory.dataSourceFactory)
                    .setManifestParser(CustomDashManifestParser(factory.defaultUtcTimingElement))
                    .setLoadErrorHandlingPolicy(factory.loadErrorHandlingPolicy)
                    .setDrmSessionManagerProvider { drmSessionManager }
                    .createMediaSource(MediaItem.fromUri(uri))
            C.TYPE_SS -> SsMediaSource.Factory(factory.dataSourceFactory)
                    .setManifestParser(SsManifestParser())
                    .setLoadErrorHandlingPolicy(factory.loadErrorHandlingPolicy)
                    .setDrmSessionManagerProvider { drmSessionManager }
                    .createMediaSource(MediaItem.fromUri(uri))
            C.TYPE_HLS -> HlsMediaSource.Factory(factory.dataSourceFactory)
                    .setPlaylistParserFactory(DefaultHlsPlaylistParserFactory())
                    .setLoadErrorHandlingPolicy(factory.loadErrorHandlingPolicy)
                    .setDrmSessionManagerProvider { drmSessionManager }
                    .createMediaSource(MediaItem.fromUri(uri))
            C.TYPE_OTHER -> ProgressiveMediaSource.Factory(factory.dataSourceFactory, DefaultExtractorsFactory())
                    .setLoadErrorHandlingPolicy(factory.loadErrorHandlingPolicy)
                    .setDrmSessionManagerProvider { drmSessionManager }
                    .createMediaSource(MediaItem.fromUri(uri))
            else -> throw IllegalStateException("Unsupported type: $type")
        }

        // Side-load external subtitles next to the main source
        val externalSubtitles = uriResource.mExternalSubtitles
        // Each external subtitle becomes a WebVTT source with the default selection flag, merged
        // with the main source so its tracks appear alongside the main ones; an empty list is
        // skipped.
        if (externalSubtitles != null && externalSubtitles.isNotEmpty()) {
            val subtitleSources = Array<MediaSource>(externalSubtitles.size) { i ->
                factory.subtitleMediaSourceFactory.createMediaSource(
                        MediaItem.Subtitle(externalSubtitles[i].uri, "text/vtt", null, C.SELECTION_FLAG_DEFAULT),
                        C.TIME_END_OF_SOURCE
                )
            }
            mediaSource = MergingMediaSource(mediaSource, *subtitleSources)
        }

        player.setMediaSource(mediaSource)
        // Prepared before seeking so the seek applies to the new media.
        player.prepare()

        val position = uriResource.mPosition
        // A position of 0 or less leaves playback at the player's default start.
        if (position > 0) {
            seekTo(position)
        }
    }

    /**
     * A view that already has a parent is not added again; a new one is inserted at index 0 below
     * the subtitle view, keeping its own layout params or filling the container.
     */
    private fun setRenderTarget(view: View) {
        if (view.parent == null) {
            container.addView(view,
                    0,
                    view.layoutParams ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT))
        }

        // The view is attached to the player through the method matching its type.
        if (view is TextureView) {
            player.setVideoTextureView(view)
        } else if (view is SurfaceView) {
            player.setVideoSurfaceView(view)
        } else if ((view as Any) is Surface) {
            player.setVideoSurface(view as Any as Surface)
        } else if (view is SurfaceHolder) {
            player.setVideoSurfaceHolder(view)
        }
    }

    /**
     * The view is removed from the container first and then detached from the player by type.
     */
    private fun clearRenderTarget(view: View) {
        container.removeView(view)
        if (view is TextureView) {
            player.clearVideoTextureView(view)
        } else if (view is SurfaceView) {
            player.clearVideoSurfaceView(view)
        } else if ((view as Any) is Surface) {
            player.clearVideoSurface(view as Any as Surface)
        } else if (view is SurfaceHolder) {
            player.clearVideoSurfaceHolder(view)
        }
    }

    override fun updateVolume(volume: Float) {
        player.volume = volume
    }

    /**
     * stop(true) also drops the media, and the Youbora adapter is removed before its plugin
     * reference is dropped.
     */
    override fun reset() {
        super.reset()
        player.stop(true)
        youboraPlugin.plugin?.removeAdapter(true)
        youboraPlugin.plugin = null
    }

    override fun stop() {
        // Stops without the reset that reset() requests.
        player.stop(false)
    }

    override fun pause() {
        player.playWhenReady = false
    }

    override fun play() {
        player.playWhenReady = true
    }

    override fun seekTo(timeMs: Long) {
        // A target equal to the current position is ignored; otherwise the absolute time is made
        // window-relative, e.g. 3,610,000 ms with an offset of 3,600,000 ms seeks to 10,000 ms in
        // the current window.
        if (currentPosition == timeMs) {
            return
        }

        player.seekTo(player.currentWindowIndex, timeMs - getCurrentWindowPositionInFirstPeriodMs(player))
    }

    /**
     * reset() runs first, then the player and the MediaDrm are released, after which this object
     * cannot play again.
     */
    override fun release() {
        reset()
        // Release player
        player.release()
        mediaDrm?.release()
        // Release plugins
        youboraPlugin.plugin?.removeAdapter(true)
        youboraPlugin.plugin = null
    }

    /**
     * One reused Window; getCurrentWindow returns this same instance, so each caller reads its
     * values before calling again, as seekRange does with start before fetching the window.
     */
    private val _window = Timeline.Window()

    private fun getCurrentWindow(player: Player): Timeline.Window? {
        val timeline = player.currentTimeline
        val windowIndex = player.currentWindowIndex
        // An empty timeline or an unset window index returns null, which makes the offset and
        // durations 0.
        if (!timeline.isEmpty && windowIndex != C.INDEX_UNSET) {
            timeline.getWindow(windowIndex, _window)
            return _window
        }
        return null
    }

    private fun getCurrentWindowPositionInFirstPeriodMs(player: Player): Long {
        val currentWindow = getCurrentWindow(player)
        // The window's offset is stored in microseconds and converted to milliseconds.
        return if (currentWindow != null) C.usToMs(currentWindow.positionInFirstPeriodUs) else 0
    }

    /**
     * Returned on the same scale as currentPosition, e.g. an offset of 3,600,000 ms plus a default
     * position of 50,000 ms gives 3,650,000 ms, which seekTo accepts directly.
     */
    override fun getDefaultPosition(): Long {
        var start = getCurrentWindowPositionInFirstPeriodMs(player)

        val currentWindow = getCurrentWindow(player)
        var defaultPosition = currentWindow?.defaultPositionMs ?: 0

        return start + defaultPosition
    }

    /**
     * Bitrate of the current video format, or 0 when there is no video format.
     */
    override fun getBitrate(): Long {
        val format = player.videoFormat
        return format?.bitrate?.toLong() ?: 0
    }
}
