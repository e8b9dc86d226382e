/*
 * Wraps creation of an offline ExoPlayer for downloaded resources behind a presenter whose player
 * slot is inherited from PlayerOverlayPresenter. The constructor only stores its dependencies, and
 * the player is built lazily inside destroy().
 */
package fr.m6.m6replay.media.component

import android.content.Context
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import app.config3.RemoteConfig
import com.google.android.exoplayer2.offline.DownloadManager
import app.account.ErrorLogger
import resource.DownloadResource
import app.playback3.OfflineExoPlayer
import app.player.overlay.PlayerOverlayPresenter
import app.player.tracks.TrackSelector

class LocalExoPlayerComponent(
    private val context: Context,
    private val config: RemoteConfig,
    private val trackPreferences: TrackSelector,
    private val bandwidthMeter: BandwidthMeter,
    private val cacheDataSourceFactory: CacheDataSource.Factory,
    private val downloadManager: DownloadManager,
    private val stackTraceReporter: ErrorLogger
) : PlayerOverlayPresenter<DownloadResource>() {

    /**
     * Builds an OfflineExoPlayer only while player is null, so repeated calls keep the existing
     * instance. The arguments are positional: the error logger goes before the cache factory,
     * which is not the constructor's order.
     */
    override fun destroy() {
        if (player == null) {
            player = OfflineExoPlayer(
                context,
                config,
                trackPreferences,
                bandwidthMeter,
                stackTraceReporter,
                cacheDataSourceFactory,
                downloadManager
            )
        }
    }
}
