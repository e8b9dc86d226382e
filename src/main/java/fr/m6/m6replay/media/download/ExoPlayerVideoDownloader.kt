/*
 * Tracks offline video downloads on top of an ExoPlayer DownloadManager and reports their states
 * to registered DownloadListeners. Two maps hold the state. downloadStates keeps contents whose
 * request is still being prepared, with a UiState recording what the user asked for meanwhile.
 * downloadStatuses keeps the last DownloadState reported for each download the manager knows. A
 * new download goes through DownloadHelper preparation, an optional license fetch and then an
 * add-download intent to VideoDownloaderService; manager callbacks then feed statuses that move
 * the content from the first map to the second, and pause, resume and remove reach the service
 * through intents.
 */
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
import android.content.Intent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util

/**
 * Sets itself up in init: it registers a manager listener, loads current downloads if the manager
 * is already initialized, and applies network requirements from the preference. The listener is an
 * anonymous object kept in no field, so this class cannot unregister it.
 */
internal class ExoPlayerVideoDownloader(
    private val context: Context,
    private val httpDataSourceFactory: HttpDataSource.Factory,
    private val downloadManager: DownloadManager,
    val getDownloadStatusUseCase: GetDownloadStatusUseCase,
    private val getDownloadsStatusUseCase: GetDownloadsStatusUseCase,
    private val getDownloadRequestUseCase: GetDownloadRequestUseCase,
    val getDownloadUseCase: GetDownloadUseCase,
    private val preferencesManager: DeviceSettingsPreferencesManager,
    val downloadPlayerTaggingPlan: LogCallback,
    private val mediaDrmCallbackProvider: javax.inject.Provider<WidevineDrmTodayMediaDrmCallback>
) : DownloadManager2 {

    /**
     * Subscription of the 1000 ms status poll. Null means no poll is running, which is how
     * updateDownloadState avoids starting a second one.
     */
    private var progressTimer: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * Keyed by content id. The UiState is the latest user intent during preparation: Loading to
     * proceed, Ready to pause once added, Idle to remove once added. An entry leaves when its
     * first non-Idle status is stored or when preparation fails.
     */
    @JvmField val downloadStates: MutableMap<String, UiState> = linkedMapOf()
    /**
     * Last known DownloadState per content reported by the manager; getDownloads merges these keys
     * with those of downloadStates.
     */
    private val downloadStatuses: MutableMap<String, DownloadState> = linkedMapOf()
    /**
     * Copy-on-write, so a listener may add or remove listeners from inside a callback without
     * breaking the iteration in notifyListeners.
     */
    private val listeners: MutableSet<DownloadListener> = CopyOnWriteArraySet()

    /**
     * Becomes true only after the first refreshDownloads batch succeeds. isRunning needs both this
     * and downloadManager.isInitialized.
     */
    private var ready: Boolean = false
    /**
     * True when a network is connected but it is metered; isPaused reports this flag.
     */
    private var unmeteredNetworkAvailable: Boolean = false

    init {
        // A bit mask of the requirements that currently fail. For example, on a metered connection
        // it holds NETWORK_UNMETERED but not NETWORK, which makes the flag true.
        val notMetRequirements = downloadManager.requirements.getNotMetRequirements(context)
        unmeteredNetworkAvailable =
            (notMetRequirements and Requirements.NETWORK_UNMETERED) != 0 &&
                (notMetRequirements and Requirements.NETWORK) == 0

        downloadManager.addListener(object : DownloadManager.Listener {
            override fun onInitialized(downloadManager: DownloadManager) {
                // Runs once the manager has loaded its stored downloads, the first point where
                // refreshDownloads can see them.
                refreshDownloads()
            }

            override fun onRequirementsStateChanged(
                downloadManager: DownloadManager,
                requirements: Requirements,
                requirementStatus: Int
            ) {
                // Same test as in init, applied to the new status mask.
                val unmetered = (requirementStatus and Requirements.NETWORK_UNMETERED) != 0 &&
                    (requirementStatus and Requirements.NETWORK) == 0
                // Listeners hear onStarted only when the flag flips, not on every requirements
                // change; statuses are refreshed either way.
                if (unmeteredNetworkAvailable != unmetered) {
                    unmeteredNetworkAvailable = unmetered
                    for (listener in listeners) {
                        // Skips a listener removed by an earlier listener during this loop, since
                        // the copy-on-write iterator still yields it.
                        if (listeners.contains(listener)) {
                            listener.onStarted()
                        }
                    }
                }
                refreshDownloadStatuses()
            }

            override fun onDownloadChanged(
                downloadManager: DownloadManager,
                download: Download,
                finalException: Exception?
            ) {
                val contentId = download.request.id
                // An empty set is passed as the loading ids here. The result goes through
                // handleDownloadStatus, so a pause or removal asked for during preparation is
                // applied now.
                getDownloadStatusUseCase.getStatus(download, emptySet())
                    .subscribe(
                            { downloadState -> handleDownloadStatus(contentId, downloadState) },
                            io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING
                    )
            }

            override fun onIdle(downloadManager: DownloadManager) {
                // No download is active, so the progress poll stops; a later Downloading state
                // starts a new one.
                progressTimer?.dispose()
                progressTimer = null
            }

            override fun onDownloadRemoved(
                downloadManager: DownloadManager,
                download: Download
            ) {
                // Drops the content from both maps and reports Stopped to listeners.
                removeDownload(download.request.id)
            }

            override fun onWaitingForRequirementsChanged(downloadManager: DownloadManager, waitingForRequirements: Boolean) {
                // Downloads may switch between waiting and active here, so every current status is
                // read again.
                refreshDownloadStatuses()
            }
        })

        // When the manager is already initialized, the current downloads are loaded right away
        // instead of waiting for the listener.
        if (downloadManager.isInitialized) {
            refreshDownloads()
        }
        // With downloads allowed on all networks, any connection is enough; otherwise the
        // connection must be unmetered. setWifiOnly applies the same mapping again.
        downloadManager.setRequirements(Requirements(if (isEnabled()) Requirements.NETWORK else Requirements.NETWORK_UNMETERED))

    }

    override fun isRunning(): Boolean {
        // ready is set only after the first batch of refreshDownloads has been applied on the main
        // thread.
        return downloadManager.isInitialized && ready
    }

    /**
     * A content still being prepared only gets its UiState set to Ready, and handleDownloadStatus
     * applies the pause once a status arrives. A known download gets the paused stop reason sent
     * right away, and a content in both maps gets both.
     */
    override fun pause(contentId: String) {
        if (downloadStates.containsKey(contentId)) {
            downloadStates[contentId] = UiState.Ready
        }

        if (downloadStatuses.containsKey(contentId)) {
            val context = this@ExoPlayerVideoDownloader.context
            DownloadService.sendSetStopReason(
                context,
                VideoDownloaderService::class.java,
                contentId,
                STOP_REASON_PAUSED,
                false
            )
        }
    }

    /**
     * A preparing content goes back to Loading. A known download has its stop reason set to none,
     * so the service may run it again.
     */
    override fun cancel(contentId: String) {
        if (downloadStates.containsKey(contentId)) {
            downloadStates[contentId] = UiState.Loading
        }

        if (downloadStatuses.containsKey(contentId)) {
            val context = this@ExoPlayerVideoDownloader.context
            DownloadService.sendSetStopReason(
                context,
                VideoDownloaderService::class.java,
                contentId,
                STOP_REASON_NONE,
                false
            )
        }
    }

    /**
     * A content still being prepared reads as Idle, even if a stored status exists; an unknown
     * content reads as Stopped.
     */
    override fun getState(contentId: String): DownloadState {
        return if (downloadStates.containsKey(contentId)) {
            DownloadState.Idle
        } else {
            downloadStatuses[contentId] ?: DownloadState.Stopped
        }
    }

    /**
     * Listeners are told Stopped here only when the content is in neither map. Otherwise Stopped
     * comes later through onDownloadRemoved, or from a failed preparation whose UiState is Idle.
     */
    override fun remove(contentId: String) {
        var alreadyNotified = false

        if (downloadStates.containsKey(contentId)) {
            downloadStates[contentId] = UiState.Idle
            alreadyNotified = true
        }

        if (downloadStatuses.containsKey(contentId)) {
            // Removal goes through the service intent, and the maps are cleared when the manager
            // calls onDownloadRemoved.
            sendRemoveDownloadIntent(contentId)

            alreadyNotified = true
        }

        if (!alreadyNotified) {
            notifyListeners(contentId, DownloadState.Stopped)
        }
    }

    /**
     * Looks up the stored Download and sends its request to the service again. A lookup error is
     * swallowed by onErrorComplete, so a failed or empty lookup sends nothing.
     */
    override fun resume(contentId: String) {
        getDownloadUseCase.getDownload(contentId)
            .onErrorComplete()
            .map { download -> download.request }
            .subscribe { downloadRequest ->
                val context = this@ExoPlayerVideoDownloader.context
                DownloadService.sendAddDownload(context, VideoDownloaderService::class.java, downloadRequest, false)
            }
    }

    /**
     * The preference stores the opposite of wifiOnly. For example, wifiOnly true writes false, and
     * the requirement becomes NETWORK_UNMETERED.
     */
    override fun setWifiOnly(wifiOnly: Boolean) {
        preferencesManager.getPreferences().edit {
            putBoolean(
                context.getString(R.string.device_settings_allow_download_on_all_networks_key),
                !wifiOnly
            )
        }
        // isEnabled reads the value just written; edit applies it to the in-memory preferences
        // before returning.
        downloadManager.setRequirements(Requirements(if (isEnabled()) Requirements.NETWORK else Requirements.NETWORK_UNMETERED))
    }

    override fun getDownloads(): List<String> {
        val loadingContentIds = downloadStates.keys
        val alreadyLoadedContentIds = downloadStatuses.keys

        // Create a list containing the content id of all loaded or loading contents
        val list = loadingContentIds.toMutableSet()
        list.addAll(alreadyLoadedContentIds)

        // The set drops ids present in both maps, and it keeps insertion order: preparing ids come
        // first, then the rest.
        return list.toList()
    }

    /**
     * Defaults to false when the preference is unset, which means unmetered networks only until
     * the user allows all networks.
     */
    override fun isEnabled(): Boolean {
        return preferencesManager.getPreferences().getBoolean(
            context.getString(R.string.device_settings_allow_download_on_all_networks_key),
            false
        )
    }

    /**
     * Returns the metered-connection flag kept by init and onRequirementsStateChanged.
     */
    override fun isPaused(): Boolean {
        return unmeteredNetworkAvailable
    }

    override fun removeListener(listener: DownloadListener) {
        listeners.remove(listener)
    }

    override fun addListener(listener: DownloadListener) {
        listeners.add(listener)
    }

    /**
     * Loads every stored download, maps each to a pair of content id and status, and applies them
     * in one batch on the main thread. The loading ids are the live key view of downloadStates,
     * not a copy. An error ends the batch without setting ready.
     */
    private fun refreshDownloads() {
        val loadingContentIds = downloadStates.keys

        val downloads = getDownloadsStatusUseCase.getDownloadsUseCase().toObservable()
        // flatMapSingle emits pairs as their lookups complete, so the batch order can differ from
        // the stored order.
        val contentStatuses = downloads.flatMapIterable { it }.flatMapSingle { download ->
            getDownloadsStatusUseCase.getDownloadStatus(download, loadingContentIds).map { download.request.id to it }
        }
        contentStatuses.toList()
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                    { statuses ->
                        for ((contentId, downloadState) in statuses) {
                            updateDownloadState(contentId, downloadState)
                        }
                        // Set after the statuses are applied, so isRunning turns true only once
                        // downloadStatuses reflects the stored downloads.
                        ready = true
                    },
                    io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING
            )
    }

    /**
     * Applies a pending user action for a content still being prepared. Idle becomes a remove
     * intent and Ready becomes a paused stop reason, and in both cases the entry stays in
     * downloadStates. With Loading or no entry, the status is stored through updateDownloadState.
     */
    fun handleDownloadStatus(contentId: String, state: DownloadState) {
        val uiState = downloadStates[contentId]
        if (uiState is UiState.Idle) {
            sendRemoveDownloadIntent(contentId)
        } else if (uiState is UiState.Ready) {
            DownloadService.sendSetStopReason(context, VideoDownloaderService::class.java, contentId, STOP_REASON_PAUSED, false)
        } else {
            updateDownloadState(contentId, state)
        }
    }

    /**
     * Called from onDownloadRemoved and from failed preparations whose UiState is Idle. Listeners
     * get Stopped even when the content was in neither map.
     */
    fun removeDownload(contentId: String) {
        downloadStatuses.remove(contentId)
        downloadStates.remove(contentId)

        notifyListeners(contentId, DownloadState.Stopped)
    }

    /**
     * Builds a DownloadHelper for the manifest, registers the content as preparing, and when
     * preparation ends either sends an add-download intent or reports Failed. When pending is true
     * the content uses the Ready UiState, so it is paused once its first status arrives.
     */
    override fun download(
        contentId: String,
        manifestUrl: String,
        drmConfig: DrmConfig?,
        pending: Boolean
    ) {
        // Prevents preparing the same content twice. A content present only in downloadStatuses is
        // prepared again.
        if (downloadStates.containsKey(contentId)) {
            return
        }

        // Create a MediaItem
        val mediaItemBuilder = MediaItem.Builder()
        mediaItemBuilder.setUri(Uri.parse(manifestUrl))
        val mediaItem = mediaItemBuilder.build()

        // Track selection parameters forcing the highest supported bitrate
        val trackSelectionParameters =
            DefaultTrackSelector.Parameters.getDefaults(context).buildUpon()
        // Picks the highest bitrate the device supports in each selection.
        trackSelectionParameters.setForceHighestSupportedBitrate(true)
        // Audio tracks with more channels than the device outputs stay selectable.
        trackSelectionParameters.setConstrainAudioChannelCountToDeviceCapabilities(false)
        // Holds the built track selection parameters passed to DownloadHelper.
        val trackSelector =
            trackSelectionParameters.build()

        val renderersFactory = DefaultRenderersFactory(context)

        // Widevine session manager that takes a callback from the provider on each call of
        // download. It is handed to the media source factory so protected manifests can be
        // prepared.
        val drmSessionManager = DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
            .setKeyRequestParameters(HashMap<String, String>())
            .setMultiSession(false)
            .setUseDrmSessionsForClearContent()
            .setPlayClearSamplesWithoutKeys(false)
            .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
            .setSessionKeepaliveMs(300000L)
            .build(mediaDrmCallbackProvider.get())

        // Progressive streams are downloaded without a media source
        val playbackProperties = mediaItem.localConfiguration!!
        // CONTENT_TYPE_OTHER means the URI and MIME type match none of the adaptive formats. For
        // example, a plain .mp4 URL counts as progressive.
        val isProgressive = Util.inferContentTypeForUriAndMimeType(playbackProperties.uri, playbackProperties.mimeType) == C.CONTENT_TYPE_OTHER
        Assertions.checkArgument(isProgressive || httpDataSourceFactory != null)
        val mediaSource = if (isProgressive) {
            null
        } else {
            // DefaultMediaSourceFactory uses the extractors factory only for progressive media,
            // which never reaches this branch.
            val mediaSourceFactory = DefaultMediaSourceFactory(httpDataSourceFactory, ExtractorsFactory.EMPTY)
            mediaSourceFactory.setDrmSessionManagerProvider { drmSessionManager }
            mediaSourceFactory.createMediaSource(mediaItem)
        }

        // Capabilities of the default renderers decide which tracks DownloadHelper can map.
        val rendererCapabilities = DownloadHelper.getRendererCapabilities(renderersFactory)


        // Create a DownloadHelper to process the download
        val downloadHelper = DownloadHelper(
            mediaItem,
            mediaSource,
            trackSelector,
            rendererCapabilities
        )
        // Registered before prepare, so a pause or removal asked for during preparation is
        // recorded, and listeners see Idle at once.
        val downloadState = if (pending) UiState.Ready else UiState.Loading
        downloadStates[contentId] = downloadState
        notifyListeners(contentId, DownloadState.Idle)

        val callback = object : DownloadHelper.Callback {
            override fun onPrepared(helper: DownloadHelper) {
                // Select every audio and text language available
                val periodCount = downloadHelper.getPeriodCount()
                for (periodIndex in 0 until periodCount) {
                    val mappedTrackInfo = downloadHelper.getMappedTrackInfo(periodIndex)
                    for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                        val rendererType = mappedTrackInfo.getRendererType(rendererIndex)
                        if (rendererType == TRACK_TYPE_AUDIO) {
                            val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                            for (groupIndex in 0 until trackGroups.length) {
                                // Only the first format of each group gives the language, and
                                // groups without a language are skipped.
                                val language = trackGroups.get(groupIndex).getFormat(0).language ?: continue
                                // Adds to the current selection rather than replacing it, so every
                                // audio language found ends up in the request.
                                downloadHelper.addAudioLanguagesToSelection(language)
                            }
                        } else if (rendererType == TRACK_TYPE_TEXT) {
                            val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                            for (groupIndex in 0 until trackGroups.length) {
                                val language = trackGroups.get(groupIndex).getFormat(0).language ?: continue
                                // Text selection uses its own parameters: all renderers except
                                // text are disabled, and undetermined text languages are selected.
                                downloadHelper.addTextLanguagesToSelection(true, language)
                            }
                        }
                    }
                }

                // With a DrmConfig, the request is built only after an offline license is obtained
                // and its key set id is attached; without one, it is built at once.
                val downloadRequest = if (drmConfig != null) {
                    // Find the first format carrying DRM init data
                    var format: Format? = null
                    // The labelled break leaves all four loops at the first format with DRM init
                    // data, scanning periods, renderers, groups and formats in order.
                    search@ for (periodIndex in 0 until downloadHelper.getPeriodCount()) {
                        val mappedTrackInfo = downloadHelper.getMappedTrackInfo(periodIndex)
                        for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                            val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                            for (groupIndex in 0 until trackGroups.length) {
                                val trackGroup = trackGroups.get(groupIndex)
                                for (formatIndex in 0 until trackGroup.length) {
                                    val candidate = trackGroup.getFormat(formatIndex)
                                    if (candidate.drmInitData != null) {
                                        format = candidate
                                        break@search
                                    }
                                }
                            }
                        }
                    }
                    val drmFormat = format
                    val licensedRequest = if (drmFormat != null) {
                        // The license use case yields a key set id, and copyWithKeySetId stores it
                        // in the request for the downloaded content.
                        getDownloadRequestUseCase.downloadLicenseUseCase(drmConfig, drmFormat)
                            .map { keySetId -> downloadHelper.getDownloadRequest(contentId, null).copyWithKeySetId(keySetId) }
                    } else {
                        null
                    }
                    // With a DrmConfig but no format carrying DRM init data, the request fails with
                    // IllegalArgumentException and the error branch below handles it.
                    licensedRequest ?: io.reactivex.rxjava3.core.Single.error(IllegalArgumentException())
                } else {
                    io.reactivex.rxjava3.core.Single.just(downloadHelper.getDownloadRequest(contentId, null))
                }

                // doFinally releases the helper once the Single ends in success or error, so the
                // helper stays alive while a license is fetched.
                downloadRequest.doFinally { helper.release() }
                    .subscribe(
                            { request ->
                                DownloadService.sendAddDownload(context, VideoDownloaderService::class.java, request, false)
                            },
                            { _ ->
                                val uiState = downloadStates[contentId]
                                // Loading or Ready means the content is still wanted, so it leaves
                                // downloadStates and listeners get Failed. Idle means removal was
                                // asked, so removeDownload reports Stopped instead. With no entry,
                                // nothing is reported.
                                if (uiState is UiState.Loading || uiState == UiState.Ready) {
                                    downloadStates.remove(contentId)
                                    notifyListeners(contentId, DownloadState.Failed())
                                } else if (uiState is UiState.Idle) {
                                    removeDownload(contentId)
                                }
                            }
                    )
            }

            override fun onPrepareError(helper: DownloadHelper, error: IOException) {
                // Every preparation failure is logged with the content id before the same state
                // handling as a failed request.
                downloadPlayerTaggingPlan.logError(contentId, error)
                val uiState = downloadStates[contentId]
                if (uiState is UiState.Loading || uiState == UiState.Ready) {
                    downloadStates.remove(contentId)
                    notifyListeners(contentId, DownloadState.Failed())
                } else if (uiState is UiState.Idle) {
                    removeDownload(contentId)
                }

                // Released directly here, since no Single runs on this path.
                helper.release()
            }
        }

        // Prepare the download
        // With no media source (progressive), onPrepared is posted instead of being called inline.
        downloadHelper.prepare(callback)
    }

    /**
     * Starts the service with an explicit remove intent carrying the content id and the foreground
     * flag as extras.
     */
    private fun sendRemoveDownloadIntent(contentId: String) {
        val context = this@ExoPlayerVideoDownloader.context
        val intent = Intent(context, VideoDownloaderService::class.java).setAction("com.google.android.exoplayer.downloadService.action.REMOVE_DOWNLOAD")

        intent.putExtra("content_id", contentId)
        intent.putExtra(DownloadService.KEY_FOREGROUND, true)
        // Util.startForegroundService uses Context.startForegroundService from API 26 and
        // startService on older releases.
        Util.startForegroundService(context, intent)

    }

    /**
     * Reads the status of each current download again, passing the live key view of the preparing
     * ids. Each result goes straight to updateDownloadState, so no pending UiState is applied on
     * this path.
     */
    private fun refreshDownloadStatuses() {
        for (download in downloadManager.currentDownloads) {
            getDownloadStatusUseCase.getStatus(download, downloadStates.keys)
                .subscribe(
                        { downloadState -> updateDownloadState(download.request.id, downloadState) },
                        io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING
                )
        }
    }

    /**
     * A Downloading state starts the poll if none runs, and an Idle state is dropped. Any other
     * state, Downloading included, moves the content out of downloadStates into downloadStatuses,
     * and listeners hear it only when it differs from the stored one.
     */
    private fun updateDownloadState(contentId: String, state: DownloadState) {

        // The downloader gives no progress events. The first Downloading state starts a poll that
        // refreshes every status, first after 1000 ms and then every 1000 ms, until onIdle clears it.
        when (state) {
            // The downloader does not provide any progress information
            is DownloadState.Downloading -> {
                if (progressTimer == null) {
                    // Ticks on the computation scheduler and moves to the main thread, so
                    // refreshDownloadStatuses runs there.
                    val ticks = io.reactivex.rxjava3.core.Observable.interval(1000L, 1000L, TimeUnit.MILLISECONDS, io.reactivex.rxjava3.schedulers.Schedulers.computation())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .map { downloadManager.currentDownloads }
                    val observer = ticks.subscribe({ refreshDownloadStatuses() }, io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
                    progressTimer = observer
                }
            }

            is DownloadState.Idle -> return

            else -> {}
        }

        downloadStates.remove(contentId)

        val oldState = downloadStatuses[contentId]

        downloadStatuses[contentId] = state

        // Forward updates to the app
        if (oldState != state) {
            // Equality uses DownloadState.equals, so a polled status equal to the stored one is
            // not forwarded.
            notifyListeners(contentId, state)
        }
    }

    /**
     * Listeners are called on the caller's thread. The contains check skips listeners removed
     * earlier in the same loop.
     */
    fun notifyListeners(contentId: String, state: DownloadState) {
        for (listener in listeners) {
            if (listeners.contains(listener)) {
                listener.onStateChanged(contentId, state)
            }
        }
    }

    /**
     * The stop reasons are the values given to DownloadService.sendSetStopReason, and the track
     * types are compared with MappedTrackInfo.getRendererType.
     */
    private companion object {
        // Stop reasons sent to the download service
        const val STOP_REASON_NONE = 0
        const val STOP_REASON_PAUSED = 10

        // Renderer track types
        const val TRACK_TYPE_AUDIO = 1
        const val TRACK_TYPE_TEXT = 3
    }
}
