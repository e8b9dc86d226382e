/*
 * Plays a MediaRequest with Widevine protection on the ExoPlayer held by AbstractExoPlayer.
 * setResource may swap in a uri from the DAI plugin, passes the request to the superclass, and
 * then works only if a player exists. It opens a fresh FrameworkMediaDrm, may pin its security
 * level, and builds a single-session DRM manager around it. It then builds a DASH, HLS,
 * SmoothStreaming or progressive source from the uri's inferred type, seeks and prepares. The DRM
 * instance stays in mediaDrm between calls, so the next setResource or release frees it.
 */
package app.playback3

import android.content.Context
import app.account.ErrorLogger
import app.config3.RemoteConfig
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement
import resource.MediaRequest
import fr.m6.m6replay.media.player.Resource
import app.player.tracks.TrackSelector
import fr.m6.m6replay.util.WidevineDrmUtils
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.offline.FilteringManifestParser
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser
import com.google.android.exoplayer2.upstream.HttpDataSource
import fr.m6.m6replay.media.drm.WidevineDrmTodayMediaDrmCallback
import fr.m6.m6replay.media.player.PlayerState
import java.util.Objects
import player.DaiPluginFactory
import player.ExtendedPlayerControls

class DrmPlayer(
    context: Context,
    config: RemoteConfig,
    trackPreferences: TrackSelector,
    bandwidthMeter: BandwidthMeter,
    daiPluginFactory: DaiPluginFactory,
    stackTraceReporter: ErrorLogger,
    private val httpDataSourceFactory: HttpDataSource.Factory,
    private val fallbackUtcTiming: UtcTimingElement?,
    private val enforceSecurityLevel: Boolean,
    private val drmCallback: WidevineDrmTodayMediaDrmCallback,
) : AbstractExoPlayer<MediaRequest>(context, config, trackPreferences, bandwidthMeter, stackTraceReporter) {

    /**
     * When set, its uri replaces the request's uri in setResource, and reset prepares it again.
     */
    private var daiPlugin: ExtendedPlayerControls? = null
    /**
     * One policy instance is shared by every media source built in setResource.
     */
    private val loadErrorPolicy = HttpLoadErrorPolicy()
    /**
     * Holds the DRM instance opened by the latest setResource; it is null when Widevine is
     * unsupported.
     */
    private var mediaDrm: FrameworkMediaDrm? = null

    init {
        daiPluginFactory.prepare()
    }

    override fun createMediaSourceFactory(): MediaSource.Factory {
        return DefaultMediaSourceFactory(httpDataSourceFactory, DefaultExtractorsFactory())
    }

    override fun reset() {
        super.reset()
        // Prepares the DAI plugin again after the base reset, if one is attached.
        daiPlugin?.prepare()
    }

    /**
     * The resource is a MediaRequest, which the player's type argument ensures.
     */
    override fun setResource(resource: MediaRequest) {
        val request = resource
        // Only the uri field changes; condition, start position and the compatibility flag stay as
        // the request had them.
        val source = daiPlugin?.getUri()?.let {
            request.copy(uri = it)
        } ?: request
        super.setResource(source)

        // Everything below needs a player from the base class; without one, setResource ends after
        // the superclass call.
        player?.run {
            // The license callback gets the request's condition before any session built below can
            // ask for keys.
            drmCallback.setDrmMetaData(source.condition)

            // Each call first releases the previous instance, so the player holds at most one DRM
            // reference; an UnsupportedDrmException leaves mediaDrm null.
            mediaDrm?.release()
            mediaDrm = try {
                FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID)
            } catch (e: UnsupportedDrmException) {
                null
            }
            // The level is set here, before the session manager below opens a session through this
            // same instance.
            if (enforceSecurityLevel) {
                mediaDrm?.let {
                    val useDrmCompatibility = source.useDrmCompatibility
                    // Only a read "L1" level is changed: a request asking for DRM compatibility is
                    // forced to "L3", any other to "L1". Other or unknown levels keep the default.
                    val current = WidevineDrmUtils.getInfo()
                    try {
                        when (current) {
                            is WidevineDrmUtils.Result.Success -> {
                                if (current.level == "L1") {
                                    if (useDrmCompatibility) {
                                        it.setPropertyString("securityLevel", "L3")
                                    } else {
                                        it.setPropertyString("securityLevel", "L1")
                                    }
                                }
                            }
                            else -> {}
                        }
                    } catch (e: Exception) {
                        // The property could not be applied; the device default stays in use.
                    }
                }
            }

            attachSurface(this, source)
            setStatus(PlayerState.Status.PREPARING)
            isPreparing = true

            // Builds one session at a time, also used for clear content, and plays no clear
            // samples before keys load; sessions are kept for 300000 ms (five minutes) after use.
            // With no DRM instance, DRM_UNSUPPORTED is used.
            val drmSessionManager = mediaDrm?.let {
                DefaultDrmSessionManager.Builder()
                    .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, ExoMediaDrm.AppManagedProvider(it))
                    .setKeyRequestParameters(HashMap<String, String>())
                    .setMultiSession(false)
                    .setUseDrmSessionsForClearContent()
                    .setPlayClearSamplesWithoutKeys(false)
                    .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                    .setSessionKeepaliveMs(300000L)
                    .build(drmCallback)
            } ?: DrmSessionManager.DRM_UNSUPPORTED

            val uri = source.uri
            // Util.inferContentType gives C.TYPE_DASH (0), TYPE_SS (1), TYPE_HLS (2) or TYPE_OTHER
            // (4); for example, a path ending in .mpd takes the DASH branch. Any other value, such
            // as RTSP, throws IllegalStateException through error().
            val mediaSource = when (val type = Util.inferContentType(uri)) {
                0 -> {
                    val factory = DashMediaSource.Factory(httpDataSourceFactory)
                    // The fallback UTC timing element may be null, and the null stream-key list
                    // leaves the parsed manifest unfiltered.
                    factory.setManifestParser(FilteringManifestParser(FallbackChunkSource(fallbackUtcTiming), null))
                    factory.setLoadErrorHandlingPolicy(loadErrorPolicy)
                    factory.setDrmSessionManagerProvider(FixedDrmSessionFactory(drmSessionManager))
                    factory.createMediaSource(MediaItem.fromUri(uri))
                }
                2 -> {
                    val factory = HlsMediaSource.Factory(httpDataSourceFactory)
                    factory.setPlaylistParserFactory(DefaultHlsPlaylistParserFactory())
                    factory.setLoadErrorHandlingPolicy(loadErrorPolicy)
                    factory.setDrmSessionManagerProvider(FixedDrmSessionFactory3(drmSessionManager))
                    factory.createMediaSource(MediaItem.fromUri(uri))
                }
                4 -> {
                    val mediaItem = MediaItem.fromUri(uri)
                    // Fails with NullPointerException here rather than building a source from an
                    // item without a local configuration.
                    Objects.requireNonNull(mediaItem.localConfiguration)
                    ProgressiveMediaSource.Factory(httpDataSourceFactory, DefaultExtractorsFactory())
                        .setDrmSessionManagerProvider { drmSessionManager }
                        .setLoadErrorHandlingPolicy(loadErrorPolicy)
                        .setContinueLoadingCheckIntervalBytes(1048576)
                        .createMediaSource(mediaItem)
                }
                1 -> {
                    val factory = SsMediaSource.Factory(httpDataSourceFactory)
                    factory.setManifestParser(FilteringManifestParser(SsManifestParser(), null))
                    factory.setLoadErrorHandlingPolicy(loadErrorPolicy)
                    factory.setDrmSessionManagerProvider(FixedDrmSessionFactory2(drmSessionManager))
                    factory.createMediaSource(MediaItem.fromUri(uri))
                }
                else -> error("Unsupported type: $type")
            }

            val exoPlayer = this as ExoPlayer

            // set source
            exoPlayer.setMediaSource(mediaSource)

            // set start position
            if (savedPosition > 0L && getCurrentWindow(this)?.isLive() == false) {
                // A positive saved position wins only if the current window exists and is not
                // live. For example, savedPosition 0 with startPosition 30000 seeks to 30000, and
                // both at 0 leave the default start.
                seekTo(savedPosition)
            } else {
                if (source.startPosition > 0L) {
                    seekTo(source.startPosition)
                }
            }
            // Prepare runs after the source and seek are set, so loading begins at the chosen
            // position.
            exoPlayer.prepare()

        }
    }

    override fun release() {
        // The base class releases first, and then this player's DRM reference is dropped.
        super.release()
        // FrameworkMediaDrm counts its references under its own lock and releases the underlying
        // MediaDrm only once, when the count reaches zero.
        mediaDrm?.release()
    }
}
