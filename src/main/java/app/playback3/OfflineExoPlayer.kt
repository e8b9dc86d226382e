/*
 * Plays downloaded content by looking up the download record for a resource and feeding its stored
 * request into the shared ExoPlayer base. Media is read through the cache data source factory, so
 * data comes from the download cache. setResource runs the base setup first so a player exists,
 * then attaches the surface, marks the player as preparing, sets the media item, restores any
 * position saved by stop() and prepares.
 */
package app.playback3

import android.content.Context
import app.account.ErrorLogger
import app.config3.RemoteConfig
import app.player.tracks.TrackSelector
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import fr.m6.m6replay.media.player.PlayerState
import resource.DownloadResource
import fr.m6.m6replay.media.player.Resource

class OfflineExoPlayer(
    context: Context,
    config: RemoteConfig,
    trackPreferences: TrackSelector,
    bandwidthMeter: BandwidthMeter,
    stackTraceReporter: ErrorLogger,
    private val cacheDataSourceFactory: CacheDataSource.Factory,
    private val downloadManager: DownloadManager
) : AbstractExoPlayer<DownloadResource>(context,
    config = config,
    trackPreferences = trackPreferences,
    bandwidthMeter = bandwidthMeter,
    stackTraceReporter = stackTraceReporter) {

    override fun createMediaSourceFactory(): MediaSource.Factory =
        DefaultMediaSourceFactory(cacheDataSourceFactory, DefaultExtractorsFactory())

    override fun setResource(newResource: DownloadResource) {
        super.setResource(newResource)

        // The error status is set both when no download is indexed for the content id and when the
        // download has no request, since either case leaves the let chain null.
        player?.let { player ->
            downloadManager.downloadIndex.getDownload(newResource.contentId)
                ?.let { downloadAndStatus ->
                    downloadAndStatus.request?.run {
                        // isPreparing is set before prepare(), so the analytics listener turns the
                        // next READY into PREPARED and READY.
                        attachSurface(player = player, resource = newResource)
                        setStatus(PlayerState.Status.PREPARING)
                        isPreparing = true
                        player.setMediaItem(MediaItem.Builder().apply {
                            setMediaId(id)
                            setUri(uri)
                            setCustomCacheKey(customCacheKey)
                            setMimeType(mimeType)
                            setStreamKeys(streamKeys)
                            // Downloads that hold offline keys get a Widevine DRM configuration
                            // carrying that key set id.
                            keySetId?.let {
                                setDrmConfiguration(MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID).apply {
                                    setKeySetId(it)
                                }.build())
                            }
                        }.build())
                        // A value of 0 means nothing was saved, so playback starts from the
                        // default position.
                        if (savedPosition > 0) {
                            player.seekTo(savedPosition)
                        }
                        player.prepare()
                    }
                } ?: run {
                setError("ERROR_CODE_NO_DOWNLOADED_CONTENT", null)
            }
        }
    }
}
