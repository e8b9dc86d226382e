package fr.m6.m6replay.media.download

import android.content.Context
import android.net.Uri
import androidx.core.content.edit
import com.obnomex.component.layout.model.player.DrmConfig
import com.google.android.exoplayer2.BaseRenderer
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.HttpDataSource
import download.UiState
import download.state.DownloadListener
import download.state.DownloadManager2
import download.state.DownloadState
import fr.m6.m6replay.feature.devicesettings.DeviceSettingsPreferencesManager
import fr.m6.m6replay.media.download.usecases.GetDownloadRequestUseCase
import fr.m6.m6replay.media.download.usecases.GetDownloadStatusUseCase
import fr.m6.m6replay.media.download.usecases.GetDownloadUseCase
import fr.m6.m6replay.media.download.usecases.GetDownloadsStatusUseCase
import fr.m6.m6replay.media.drm.WidevineDrmTodayMediaDrmCallback
import fr.evradex.app.R
import app.events.LogCallback
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit

internal class ExoPlayerVideoDownloader(
    private val context: Context,
    private val httpDataSourceFactory: HttpDataSource.Factory,
    private val downloadManager: x9.i_2,
    private val getDownloadStatusUseCase: GetDownloadStatusUseCase,
    private val getDownloadsStatusUseCase: GetDownloadsStatusUseCase,
    private val getDownloadRequestUseCase: GetDownloadRequestUseCase,
    private val getDownloadUseCase: GetDownloadUseCase,
    private val preferencesManager: DeviceSettingsPreferencesManager,
    private val downloadPlayerTaggingPlan: LogCallback,
    private val mediaDrmCallbackProvider: e20.a_2<WidevineDrmTodayMediaDrmCallback>
) : DownloadManager2 {

    private var progressTimer: h10.d_2? = null

    /**
     * Holds ids whose download request is still being prepared. Once the manager reports a real
     * status, updateDownloadState moves the id into downloadStatuses.
     */
    private val downloadStates: MutableMap<String, UiState> = linkedMapOf()
    private val downloadStatuses: MutableMap<String, DownloadState> = linkedMapOf()
    private val listeners: MutableSet<DownloadListener> = CopyOnWriteArraySet()

    /**
     * Becomes true only after the first refreshDownloads batch succeeds. isRunning needs both this
     * and downloadManager.h.
     */
    private var ready: Boolean = false
    private var unmeteredNetworkAvailable: Boolean = false

    init {
        val notMetRequirements = downloadManager.o.c.a(context)
        // True only when the NETWORK_UNMETERED bit is set and the NETWORK bit is clear. A mask
        // with both bits set gives false.
        unmeteredNetworkAvailable =
            (notMetRequirements and Requirements.NETWORK_UNMETERED) != 0 &&
                (notMetRequirements and Requirements.NETWORK) == 0

        downloadManager.e.add(object : x9.i_2.c_2 {
            override fun a(downloadManager: x9.i_2) {
                refreshDownloads()
            }

            override fun c(
                downloadManager: x9.i_2,
                requirements: Requirements,
                requirementStatus: Int
            ) {
                val unmetered = (requirementStatus and Requirements.NETWORK_UNMETERED) != 0 &&
                    (requirementStatus and Requirements.NETWORK) == 0
                // Listeners hear onStarted only when the flag actually flips, not on every
                // requirements callback.
                if (unmeteredNetworkAvailable != unmetered) {
                    unmeteredNetworkAvailable = unmetered
                    for (listener in listeners) {
                        // CopyOnWriteArraySet iterates over a snapshot. This check skips a
                        // listener that an earlier callback in the same loop removed.
                        if (listeners.contains(listener)) {
                            listener.onStarted()
                        }
                    }
                }
                refreshDownloadStatuses()
            }

            override fun e(
                downloadManager: x9.i_2,
                download: x9.c_2,
                finalException: Exception?
            ) {
                val contentId = download.a.u
                getDownloadStatusUseCase(download, emptySet())
                    .b(
                        n10.g_2(
                            { downloadState -> handleDownloadStatus(contentId, downloadState) },
                            k10.a_2.e
                        )
                    )
            }

            override fun g(downloadManager: x9.i_2) {
                // Clearing the field lets the next Downloading state start a new timer, because
                // updateDownloadState only starts one when it is null.
                progressTimer?.h()
                progressTimer = null
            }

            override fun d(
                downloadManager: x9.i_2,
                download: x9.c_2
            ) {
                removeDownload(download.a.u)
            }

            override fun f(downloadManager: x9.i_2) {
                refreshDownloadStatuses()
            }
        })

        // When h is already set, the current downloads are loaded right away instead of waiting
        // for the listener.
        if (downloadManager.h) {
            refreshDownloads()
        }
        // If all networks are allowed, any network is required; otherwise an unmetered one is.
        // setWifiOnly applies the same rule again after each preference write.
        downloadManager.e(Requirements(if (isEnabled()) Requirements.NETWORK else Requirements.NETWORK_UNMETERED))

    }

    override fun isRunning(): Boolean {
        return downloadManager.h && ready
    }

    override fun remove(contentId: String) {
        // A pending entry is marked Ready, so when its status later arrives, handleDownloadStatus
        // stops it with STOP_REASON_PAUSED.
        if (downloadStates.containsKey(contentId)) {
            downloadStates[contentId] = UiState.Ready
        }

        if (downloadStatuses.containsKey(contentId)) {
            val context = this@ExoPlayerVideoDownloader.context
            x9.m_2.f(
                context,
                VideoDownloaderService::class.java,
                contentId,
                STOP_REASON_PAUSED
            )
        }
    }

    override fun cancel(contentId: String) {
        // A pending entry goes back to Loading, so handleDownloadStatus passes later statuses
        // through to updateDownloadState.
        if (downloadStates.containsKey(contentId)) {
            downloadStates[contentId] = UiState.Loading
        }

        if (downloadStatuses.containsKey(contentId)) {
            val context = this@ExoPlayerVideoDownloader.context
            x9.m_2.f(
                context,
                VideoDownloaderService::class.java,
                contentId,
                STOP_REASON_NONE
            )
        }
    }

    override fun getState(contentId: String): DownloadState {
        // Any pending entry reports Idle, whatever its UiState. Ids the downloader has never seen
        // report Stopped.
        return if (downloadStates.containsKey(contentId)) {
            DownloadState.Idle
        } else {
            downloadStatuses[contentId] ?: DownloadState.Stopped
        }
    }

    override fun pause(contentId: String) {
        var alreadyNotified = false

        if (downloadStates.containsKey(contentId)) {
            downloadStates[contentId] = UiState.Idle
            alreadyNotified = true
        }

        // Known downloads are removed through the service. If the id is in neither map, listeners
        // still get Stopped so callers always receive a callback.
        if (downloadStatuses.containsKey(contentId)) {
            sendRemoveDownloadIntent(contentId)

            alreadyNotified = true
        }

        if (!alreadyNotified) {
            notifyListeners(contentId, DownloadState.Stopped)
        }
    }

    override fun resume(contentId: String) {
        getDownloadUseCase(contentId)
            .p()
            .o { download -> download.a }
            .C { downloadRequest ->
                val context = this@ExoPlayerVideoDownloader.context
                x9.m_2.a(context, VideoDownloaderService::class.java, downloadRequest, false)
            }
    }

    override fun setWifiOnly(wifiOnly: Boolean) {
        preferencesManager.preferences.edit {
            putBoolean(
                preferencesManager.context.getString(R.string.device_settings_allow_download_on_all_networks_key),
                wifiOnly
            )
        }
        // This must run after the write, because isEnabled reads the same key that was just
        // written.
        downloadManager.e(Requirements(if (isEnabled()) Requirements.NETWORK else Requirements.NETWORK_UNMETERED))
    }

    override fun getDownloads(): List<String> {
        val loadingContentIds = downloadStates.keys
        val alreadyLoadedContentIds = downloadStatuses.keys

        // Create a list containing the content id of all loaded or loading contents
        val list = loadingContentIds.toMutableSet()
        list.addAll(alreadyLoadedContentIds)

        return list.toList()
    }

    override fun isEnabled(): Boolean {
        return preferencesManager.preferences.getBoolean(
            preferencesManager.context.getString(R.string.device_settings_allow_download_on_all_networks_key),
            false
        )
    }

    override fun isPaused(): Boolean {
        return unmeteredNetworkAvailable
    }

    override fun removeListener(listener: DownloadListener) {
        listeners.remove(listener)
    }

    override fun addListener(listener: DownloadListener) {
        listeners.add(listener)
    }

    private fun refreshDownloads() {
        // This is a live key view, so entries added or removed before the statuses are computed
        // are taken into account.
        val loadingContentIds = downloadStates.keys

        val downloads = getDownloadsStatusUseCase.getDownloadsUseCase().E()
        val contentStatuses = s10.w_2(downloads).o { download ->
            download.a.u to getDownloadsStatusUseCase.getDownloadStatus(download, loadingContentIds)
        }
        s10.d_2(contentStatuses, k10.a_2.l_2())
            .v(f10.b_2.a())
            .b(
                n10.g_2(
                    { statuses ->
                        for ((contentId, downloadState) in statuses) {
                            updateDownloadState(contentId, downloadState)
                        }
                        // Set only on success. If the batch fails, isRunning stays false.
                        ready = true
                    },
                    k10.a_2.e
                )
            )
    }

    private fun handleDownloadStatus(contentId: String, state: DownloadState) {
        // A pending UiState wins over the reported status. Idle removes the download, Ready stops
        // it with the paused reason, and anything else is recorded normally.
        val uiState = downloadStates[contentId]
        if (uiState is UiState.Idle) {
            sendRemoveDownloadIntent(contentId)
        } else if (uiState is UiState.Ready) {
            x9.m_2.f(context, VideoDownloaderService::class.java, contentId, STOP_REASON_PAUSED)
        } else {
            updateDownloadState(contentId, state)
        }
    }

    private fun removeDownload(contentId: String) {
        // Both maps are cleared before listeners are told, so getState already answers Stopped
        // inside the callback.
        downloadStatuses.remove(contentId)
        downloadStates.remove(contentId)

        notifyListeners(contentId, DownloadState.Stopped)
    }

    override fun download(
        contentId: String,
        manifestUrl: String,
        drmConfig: DrmConfig?,
        pending: Boolean
    ) {
        // A second call while the same id is pending is ignored. An id present only in
        // downloadStatuses is not blocked here.
        if (downloadStates.containsKey(contentId)) {
            return
        }

        // Create a MediaItem
        val mediaItemBuilder = MediaItem.Builder()
        mediaItemBuilder.b = Uri.parse(manifestUrl)
        val mediaItem = mediaItemBuilder.a()

        // Track selection parameters forcing the highest supported bitrate
        val trackSelectionParameters =
            va.h_2.c_2.a_2(va.h_2.c_2.e(context))
        trackSelectionParameters.x = true
        trackSelectionParameters.J = false
        val trackSelector =
            va.h_2.c_2(trackSelectionParameters)

        val renderersFactory = v8.e_2(context)

        val drmSessionManager = DefaultDrmSessionManager(
            v8.c_2.d,
            a9.l_2.a,
            mediaDrmCallbackProvider.get(),
            HashMap<String, String>(),
            false,
            IntArray(0),
            false,
            DefaultLoadErrorHandlingPolicy(),
            300000L,
            null
        )

        // Progressive streams are downloaded without a media source
        val playbackProperties = mediaItem.v!!
        val isProgressive = za.g0_2.M(playbackProperties.a, playbackProperties.b) == 4
        za.a_2.b(isProgressive || httpDataSourceFactory != null)
        val mediaSource = if (isProgressive) {
            null
        } else {
            val mediaSourceFactory = DefaultMediaSourceFactory(httpDataSourceFactory, d9.m_2.m)
            mediaSourceFactory.e { drmSessionManager }
            mediaSourceFactory.a(mediaItem)
        }

        val renderers = renderersFactory.a(
            za.g0_2.n(null),
            p00.l_2(),
            ut.f_2(),
            { _ -> },
            { _ -> }
        )
        // Capabilities are listed in renderer order, one entry per renderer.
        val rendererCapabilities = Array(renderers.size) { index -> renderers[index].l() }

        // Create a DownloadHelper to process the download
        val downloadHelper = DownloadHelper(
            mediaItem,
            mediaSource,
            trackSelector,
            rendererCapabilities
        )
        // Listeners see Idle because getState reports Idle for every pending entry, whether it is
        // Ready or Loading.
        val downloadState = if (pending) UiState.Ready else UiState.Loading
        downloadStates[contentId] = downloadState
        notifyListeners(contentId, DownloadState.Idle)

        val callback = object : DownloadHelper.Callback {
            override fun onPrepared(helper: DownloadHelper) {
                // Select every audio and text language available
                val periodCount = downloadHelper.e()
                for (periodIndex in 0 until periodCount) {
                    downloadHelper.c()
                    val mappedTrackInfo = downloadHelper.k[periodIndex]
                    for (rendererIndex in 0 until mappedTrackInfo.a) {
                        val rendererType = mappedTrackInfo.b[rendererIndex]
                        if (rendererType == TRACK_TYPE_AUDIO) {
                            val trackGroups = mappedTrackInfo.c[rendererIndex]
                            for (groupIndex in 0 until trackGroups.u) {
                                // Groups whose first format has no language are skipped.
                                val language = trackGroups.b(groupIndex).x[0].w ?: continue
                                try {
                                    downloadHelper.c()
                                    // Each language gets fresh parameters with every renderer
                                    // disabled except audio. Those parameters are then applied to
                                    // every period.
                                    val parametersBuilder = va.h_2.c_2.a_2(DownloadHelper.n)
                                    parametersBuilder.x = true
                                    for (capabilities in downloadHelper.d) {
                                        val trackType = (capabilities as BaseRenderer).u
                                        parametersBuilder.l(trackType, trackType != TRACK_TYPE_AUDIO)
                                    }
                                    val count = downloadHelper.e()
                                    parametersBuilder.e(language)
                                    val parameters = va.h_2.c_2(parametersBuilder)
                                    for (index in 0 until count) {
                                        downloadHelper.b(index, parameters)
                                    }
                                } catch (e: ExoPlaybackException) {
                                    // Rethrown unchecked because the callback cannot throw
                                    // ExoPlaybackException.
                                    throw IllegalStateException(e)
                                }
                            }
                        } else if (rendererType == TRACK_TYPE_TEXT) {
                            val trackGroups = mappedTrackInfo.c[rendererIndex]
                            for (groupIndex in 0 until trackGroups.u) {
                                val language = trackGroups.b(groupIndex).x[0].w ?: continue
                                try {
                                    downloadHelper.c()
                                    val parametersBuilder = va.h_2.c_2.a_2(DownloadHelper.n)
                                    // Text selection uses its own builder. All renderers except
                                    // text are disabled, and the language goes through h instead
                                    // of e.
                                    parametersBuilder.v = true
                                    parametersBuilder.x = true
                                    for (capabilities in downloadHelper.d) {
                                        val trackType = (capabilities as BaseRenderer).u
                                        parametersBuilder.l(trackType, trackType != TRACK_TYPE_TEXT)
                                    }
                                    val count = downloadHelper.e()
                                    parametersBuilder.h(language)
                                    val parameters = va.h_2.c_2(parametersBuilder)
                                    for (index in 0 until count) {
                                        downloadHelper.b(index, parameters)
                                    }
                                } catch (e: ExoPlaybackException) {
                                    throw IllegalStateException(e)
                                }
                            }
                        }
                    }
                }

                val downloadRequest = if (drmConfig != null) {
                    // Find the first format carrying DRM init data
                    var format: Format? = null
                    search@ for (periodIndex in 0 until downloadHelper.e()) {
                        downloadHelper.c()
                        val mappedTrackInfo = downloadHelper.k[periodIndex]
                        for (rendererIndex in 0 until mappedTrackInfo.a) {
                            val trackGroups = mappedTrackInfo.c[rendererIndex]
                            for (groupIndex in 0 until trackGroups.u) {
                                val trackGroup = trackGroups.b(groupIndex)
                                for (formatIndex in 0 until trackGroup.u) {
                                    val candidate = trackGroup.x[formatIndex]
                                    if (candidate.I != null) {
                                        format = candidate
                                        break@search
                                    }
                                }
                            }
                        }
                    }
                    val drmFormat = format
                    val licensedRequest = if (drmFormat != null) {
                        getDownloadRequestUseCase.downloadLicenseUseCase(drmConfig, drmFormat)
                            .u { keySetId -> downloadHelper.d(contentId, keySetId) }
                    } else {
                        null
                    }
                    // With a DrmConfig but no format carrying I, the request fails with
                    // IllegalArgumentException and the error branch below handles it.
                    licensedRequest ?: g10.t_2.n(IllegalArgumentException())
                } else {
                    // Without DRM, the request is built at once with a null key set id.
                    g10.t_2.t(downloadHelper.d(contentId, null))
                }

                t10.k_2(downloadRequest) { helper.f() }
                    .b(
                        n10.g_2(
                            { request ->
                                x9.m_2.a(context, VideoDownloaderService::class.java, request, false)
                            },
                            { _ ->
                                val uiState = downloadStates[contentId]
                                // Loading or Ready drops the pending entry and reports Failed.
                                // Idle means pause was called meanwhile, so the download is
                                // removed and Stopped is reported. With no entry, nothing is sent.
                                if (uiState is UiState.Loading || uiState == UiState.Ready) {
                                    downloadStates.remove(contentId)
                                    notifyListeners(contentId, DownloadState.Failed())
                                } else if (uiState is UiState.Idle) {
                                    removeDownload(contentId)
                                }
                            }
                        )
                    )
            }

            override fun onPrepareError(helper: DownloadHelper, error: IOException) {
                // The error is logged before state changes so every prepare failure is tagged,
                // even when no pending entry remains.
                downloadPlayerTaggingPlan.logError(contentId, error)
                val uiState = downloadStates[contentId]
                if (uiState is UiState.Loading || uiState == UiState.Ready) {
                    downloadStates.remove(contentId)
                    notifyListeners(contentId, DownloadState.Failed())
                } else if (uiState is UiState.Idle) {
                    removeDownload(contentId)
                }

                // Called on the error path as well, after listeners are notified.
                helper.f()
            }
        }

        // Prepare the download
        za.a_2.f(downloadHelper.h == null)
        downloadHelper.h = callback
        val preparedMediaSource = downloadHelper.b
        if (preparedMediaSource != null) {
            downloadHelper.i = DownloadHelper.d_2(preparedMediaSource, downloadHelper)
        } else {
            // With no media source (progressive), onPrepared is queued through f.post instead of
            // being called inline.
            downloadHelper.f.post { callback.onPrepared(downloadHelper) }
        }
    }

    private fun sendRemoveDownloadIntent(contentId: String) {
        val context = this@ExoPlayerVideoDownloader.context
        val intent = x9.m_2.b(context, VideoDownloaderService::class.java, "com.google.android.exoplayer.downloadService.action.REMOVE_DOWNLOAD")

        // The service identifies the download to remove by this extra.
        intent.putExtra("content_id", contentId)
        za.g0_2.a0(context, intent)
    }

    private fun refreshDownloadStatuses() {
        for (download in downloadManager.n) {
            getDownloadStatusUseCase(download, downloadStates.keys)
                .b(
                    n10.g_2(
                        { downloadState -> updateDownloadState(download.a.u, downloadState) },
                        k10.a_2.e
                    )
                )
        }
    }

    private fun updateDownloadState(contentId: String, state: DownloadState) {

        // The downloader gives no progress events. The first Downloading state starts a poll that
        // refreshes every status, first after 1000 ms and then every 1000 ms, until g clears it.
        when (state) {
            // The downloader does not provide any progress information
            is DownloadState.Downloading -> {
                if (progressTimer == null) {
                    val ticks = g10.m_2.s(1000L, 1000L, TimeUnit.MILLISECONDS, c20.a_2.b)
                        .o { downloadManager.n }
                    val observer = n10.k_2<Any?>({ refreshDownloadStatuses() }, k10.a_2.e)
                    ticks.d(observer)
                    progressTimer = observer
                }
            }

            is DownloadState.Idle -> return

            else -> {}
        }

        // Any non-Idle status ends the pending phase for this id.
        downloadStates.remove(contentId)

        val oldState = downloadStatuses[contentId]

        downloadStatuses[contentId] = state

        // Forward updates to the app
        if (oldState != state) {
            notifyListeners(contentId, state)
        }
    }

    private fun notifyListeners(contentId: String, state: DownloadState) {
        for (listener in listeners) {
            // Same snapshot guard as the requirements callback: listeners removed during this loop
            // are skipped.
            if (listeners.contains(listener)) {
                listener.onStateChanged(contentId, state)
            }
        }
    }

    private companion object {
        // Stop reasons sent to the download service
        const val STOP_REASON_NONE = 0
        const val STOP_REASON_PAUSED = 10

        // Renderer track types
        const val TRACK_TYPE_AUDIO = 1
        const val TRACK_TYPE_TEXT = 3
    }
}
