package app.playback3

import android.content.Context
import app.account.ErrorLogger
import app.config3.RemoteConfig
import app.manifest.ManifestSettings
import app.media.MediaRequest
import app.media.MediaResource
import app.player.tracks.TrackSelector
import app.util2.DeviceInfo
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.drm.g_2
import com.google.android.exoplayer2.k_2
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.i_2
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser
import com.google.android.exoplayer2.upstream.HttpDataSource
import fr.m6.m6replay.media.drm.WidevineDrmTodayMediaDrmCallback
import fr.m6.m6replay.media.player.PlayerState
import java.util.Objects
import player.DaiPluginFactory
import player.ExtendedPlayerControls

/**
 * Plays a request through a DASH, HLS, SmoothStreaming or one further source type, adding DRM only
 * when a media DRM instance could be obtained.
 */
class DrmPlayer(
    context: Context,
    config: RemoteConfig,
    trackPreferences: TrackSelector,
    bandwidthMeter: xa.d_2,
    daiPluginFactory: DaiPluginFactory,
    stackTraceReporter: ErrorLogger,
    private val httpDataSourceFactory: HttpDataSource.a_2,
    private val manifestConfig: ManifestSettings,
    private val enforceSecurityLevel: Boolean,
    private val drmCallback: WidevineDrmTodayMediaDrmCallback,
) : AbstractExoPlayer(context, config, trackPreferences, bandwidthMeter, stackTraceReporter) {

    private var daiPlugin: ExtendedPlayerControls? = null
    private val loadErrorPolicy = HttpLoadErrorPolicy()
    private var mediaDrm: g_2? = null

    init {
        // Runs once per player instance, at construction.
        daiPluginFactory.initialize()
    }

    override fun createMediaSourceFactory(): i_2.a_2 {
        return com.google.android.exoplayer2.source.d_2(httpDataSourceFactory, d9.f_2())
    }

    override fun reset() {
        super.reset()
        daiPlugin?.prepare()
    }

    /**
     * The resource must be a MediaRequest; any other type fails the cast with ClassCastException.
     */
    override fun prepare(resource: MediaResource) {
        val request = resource as MediaRequest
        // A URI from the DAI plugin replaces the request's URI and keeps all other request fields;
        // with no plugin URI the request is used unchanged.
        val source = daiPlugin?.getUri()?.let {
            request.copy(uri = it)
        } ?: request
        super.prepare(source)

        // Nothing below runs when there is no player.
        player?.run {
            // Set before the callback is handed to the session manager built below.
            drmCallback.setDrmMetaData(source.condition)

            // An unsupported scheme leaves mediaDrm null, which skips security-level enforcement
            // and selects the fallback session manager.
            mediaDrm = try {
                g_2.o(v8.c_2.d)
            } catch (e: UnsupportedDrmException) {
                null
            }
            if (enforceSecurityLevel) {
                mediaDrm?.let {
                    val isLive = source.isLive
                    // Only a Known "L1" level is changed: live content is forced to "L3", anything
                    // else to "L1". Other or unknown levels keep the device default.
                    val current = DeviceInfo.currentSecurityLevel()
                    // Applied before the session manager is built from this instance.
                    try {
                        when (current) {
                            is DeviceInfo.SecurityLevel.Known -> {
                                if (current.level == "L1") {
                                    if (isLive) {
                                        it.b.setPropertyString("securityLevel", "L3")
                                    } else {
                                        it.b.setPropertyString("securityLevel", "L1")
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

            // Without a media DRM instance, every source type gets the fallback manager instead.
            val drmSessionManager = mediaDrm?.let {
                DefaultDrmSessionManager(
                    v8.c_2.d,
                    com.google.android.exoplayer2.drm.f_2.a_2(it),
                    drmCallback,
                    HashMap<String, String>(),
                    false,
                    IntArray(0),
                    false,
                    com.google.android.exoplayer2.upstream.e_2(),
                    300000L,
                    null,
                )
            } ?: com.google.android.exoplayer2.drm.c_2.a

            val uri = source.uri
            // The inferred type picks the factory; an unlisted type throws IllegalStateException
            // naming the type.
            val mediaSource = when (val type = za.g0_2.L(uri)) {
                0 -> {
                    val factory = DashMediaSource.Factory(httpDataSourceFactory)
                    factory.g = x9.q_2(FallbackChunkSource(manifestConfig), null)
                    za.a_2.e(
                        loadErrorPolicy,
                        "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior."
                    )
                    // One policy instance is shared by every source type.
                    factory.e = loadErrorPolicy
                    factory.c = FixedDrmSessionFactory(drmSessionManager)
                    factory.a(com.google.android.exoplayer2.q_2.c(uri))
                }
                2 -> {
                    val factory = HlsMediaSource.Factory(httpDataSourceFactory)
                    factory.c = ha.a_2()
                    za.a_2.e(
                        loadErrorPolicy,
                        "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior."
                    )
                    factory.g = loadErrorPolicy
                    factory.f = FixedDrmSessionFactory3(drmSessionManager)
                    factory.a(com.google.android.exoplayer2.q_2.c(uri))
                }
                4 -> {
                    val extractorFactory = w5.z_2(d9.f_2(), 3)
                    za.a_2.e(
                        loadErrorPolicy,
                        "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior."
                    )
                    val mediaItem = com.google.android.exoplayer2.q_2.c(uri)
                    // Fails with NullPointerException here rather than building a source from an
                    // item without this value.
                    Objects.requireNonNull(mediaItem.v)
                    com.google.android.exoplayer2.source.n_2(
                        mediaItem,
                        httpDataSourceFactory,
                        extractorFactory,
                        drmSessionManager,
                        loadErrorPolicy,
                        1048576
                    )
                }
                1 -> {
                    val factory = SsMediaSource.Factory(httpDataSourceFactory)
                    factory.g = x9.q_2(SsManifestParser(), null)
                    za.a_2.e(
                        loadErrorPolicy,
                        "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior."
                    )
                    factory.e = loadErrorPolicy
                    factory.d = FixedDrmSessionFactory2(drmSessionManager)
                    factory.a(com.google.android.exoplayer2.q_2.c(uri))
                }
                else -> error("Unsupported type: $type")
            }

            val exoPlayer = this as k_2

            // set source
            exoPlayer.k0(mediaSource)

            // set start position
            if (savedPosition > 0L && currentWindow(this)?.d() == false) {
                // A positive saved position wins when the window check returns false. A null
                // window falls through to the request position.
                seekTo(savedPosition)
            } else {
                // Zero or negative keeps the default start position.
                if (source.position > 0L) {
                    seekTo(source.position)
                }
            }
            // Runs last, after the source and start position are set.
            exoPlayer.e0()
        }
    }

    /**
     * Reset runs before the player is released, then plugins and tools are dropped.
     */
    override fun release() {
        reset()
        releasePlayer()
        plugins.clear()
        playerTools = null

        drmSessionManager = null
        mediaDrm?.let {
            // The decrement and zero test share this instance's lock, so the underlying object is
            // released only once, when the count reaches zero.
            synchronized(it) {
                it.c -= 1
                if (it.c == 0) {
                    it.b.release()
                }
            }
        }
    }
}
