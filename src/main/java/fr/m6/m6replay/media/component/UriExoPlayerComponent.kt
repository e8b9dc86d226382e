/*
 * Builds a DRM-capable player for URI media requests, feeding it a UTC timing element read from
 * the remote config. That element is computed once at construction. The player itself is created
 * lazily in destroy() when none exists yet, and a fresh DRM callback is pulled from the provider
 * at that moment.
 */
package fr.m6.m6replay.media.component

import android.content.Context
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.HttpDataSource
import app.config3.RemoteConfig
import player.DaiPluginFactory
import fr.m6.m6replay.media.drm.WidevineDrmTodayMediaDrmCallback
import app.account.ErrorLogger
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement
import resource.MediaRequest
import app.playback3.DrmPlayer
import app.player.overlay.PlayerOverlayPresenter
import javax.inject.Provider
import app.player.tracks.TrackSelector

class UriExoPlayerComponent(
    private val context: Context,
    private val playerConfig: RemoteConfig,
    private val trackPreferences: TrackSelector,
    private val bandwidthMeter: BandwidthMeter,
    private val httpDataSourceFactory: HttpDataSource.Factory,
    private val daiPluginFactory: DaiPluginFactory,
    private val mediaDrmCallbackProvider: Provider<WidevineDrmTodayMediaDrmCallback>,
    private val stackTraceReporter: ErrorLogger
) : PlayerOverlayPresenter<MediaRequest>() {

    /**
     * This is null when rawJson is null or when either "scheme" or "value" is empty. For example,
     * {"scheme":"s","value":""} yields null. Because it is evaluated once, later config changes
     * are not seen.
     */
    private val drmInfo = playerConfig.rawJson?.let {
        val scheme = it.optString("scheme")
        val value = it.optString("value")
        if (scheme.isNotEmpty() && value.isNotEmpty()) UtcTimingElement(scheme, value) else null
    }

    /**
     * The DRM callback provider and the rotation flag are read only when a new player is actually
     * built. If a player already exists, nothing is created.
     */
    override fun destroy() {
        if (player == null) {
            player = DrmPlayer(
                context,
                playerConfig,
                trackPreferences,
                bandwidthMeter,
                daiPluginFactory,
                stackTraceReporter,
                httpDataSourceFactory,
                drmInfo,
                playerConfig.isRotationEnabled,
                mediaDrmCallbackProvider.get()
            )
        }
    }
}
