/*
 * Keeps one status per content id by combining two sources: the player's video downloader, which
 * holds the media files, and a download database, which holds each content's saved layout. Startup
 * loads the ids from both sides. download() fetches and saves the layout before asking the player
 * to fetch the asset, and delete() removes the id from whichever side holds it. Statuses are
 * written only through updateStatus, which stores the new status and notifies listeners when it
 * differs from the old one. Results of the Rx chains here are observed on the Android main thread.
 */
package fr.m6.m6replay.feature.offline.download

import app.events.ExceptionCallback
import app.download.tasks.DownloadManagerListener
import com.obnomex.component.layout.model.player.DrmConfig
import fr.m6.m6replay.feature.time.api.ClockRepository
import download.state.DownloadError2
import download.state.DownloadManager2
import download.state.DownloadState
import fr.m6.m6replay.feature.layout.model.NoConnectivityException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import offline.OfflineDownloadStatusStore
import tagging.DownloadTaggingPlan
import java.util.concurrent.CopyOnWriteArraySet

class DefaultDownloadManager(
    getContentsInfoUseCase: GetContentsInfoUseCase,
    val videoDownloader: DownloadManager2,
    private val downloadDatabaseLocalVideoUseCase: DownloadDatabaseLocalVideoUseCase,
    private val deletePlayerLocalVideoUseCase: DeletePlayerLocalVideoUseCase,
    private val deleteDatabaseLocalVideoUseCase: DeleteDatabaseLocalVideoUseCase,
    val usersDownloadStatusUpdater: OfflineDownloadStatusStore,
    private val clockRepository: ClockRepository,
    val stackTraceTaggingPlan: ExceptionCallback,
    val downloadDatabaseTaggingPlan: DownloadTaggingPlan
) : DownloadManager {

    /**
     * Absent ids count as Stopped: updateStatus removes the entry instead of storing Stopped, so
     * the map only holds ids with some other status.
     */
    private val statuses = mutableMapOf<String, DownloadManager.Status>()

    /**
     * An entry is dropped whenever its id's status becomes Stopped; nothing in this class adds to
     * it.
     */
    val downloadProgresses = mutableMapOf<String, DownloadState>()

    /**
     * A copy-on-write set, so a listener can add or remove listeners while updateStatus is
     * notifying without breaking that loop.
     */
    val listeners = CopyOnWriteArraySet<DownloadManager.Listener>()

    /**
     * Ids the player's downloader reports holding; filled at startup and cleared by a completed
     * delete.
     */
    val playerLocalVideoIds = mutableSetOf<String>()

    /**
     * Ids whose layout is in the download database; filled at startup and by a successful save in
     * download(), and cleared by a completed delete.
     */
    val databaseLocalVideoIds = mutableSetOf<String>()

    /**
     * Running delete() chains by id; a live entry blocks another delete and makes a database-held
     * item whose player state is Stopped report NotDownloaded.
     */
    private val playerJobs = mutableMapOf<String, Disposable>()

    /**
     * Running download() chains by id; a live entry blocks another download and makes a
     * database-held item whose player state is Stopped report Idle.
     */
    private val databaseJobs = mutableMapOf<String, Disposable>()

    init {
        // The downloader's state changes reach this manager (and its listeners) from the start.
        videoDownloader.addListener(DownloadManagerListener(this))
        // No scheduler is set here, so this runs on the constructing thread when zip subscribes to
        // it.
        val localVideosIds = Completable.fromAction {
            playerLocalVideoIds.addAll(videoDownloader.getDownloads())
        }.toSingleDefault(Unit)

        // Read on the io scheduler; a failure is reported and replaced by an empty list, so
        // startup still computes statuses for the player's ids.
        val infoList = Single.fromCallable { getContentsInfoUseCase.execute() }
            .subscribeOn(Schedulers.io())

        // Both sources are merged once the player downloads are known
        Single.zip(
            localVideosIds,
            infoList
                .doOnError { stackTraceTaggingPlan.onException(it) }
                .onErrorReturnItem(emptyList()),
            BiFunction<Unit, List<String>, List<String>> { _, entityIds -> entityIds }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { entityIds ->
                databaseLocalVideoIds.addAll(entityIds)
                (databaseLocalVideoIds + playerLocalVideoIds).forEach { updateStatusFromResult(it, null) }
            }
    }

    override fun getStatus(entityId: String): DownloadManager.Status {
        return statuses[entityId] ?: DownloadManager.Status.Stopped
    }

    /**
     * Returns a new map, so later status changes do not show in it and callers can iterate it
     * while deleting.
     */
    override fun getStatuses(): Map<String, DownloadManager.Status> {
        return statuses.toMap()
    }

    override val isEnabled: Boolean
        get() = videoDownloader.isEnabled()

    override fun addListener(listener: DownloadManager.Listener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: DownloadManager.Listener) {
        listeners.remove(listener)
    }

    override fun download(
        entityId: String,
        entityType: String,
        section: String
    ) {
        // A save already running for this id makes the call do nothing, while a running delete is
        // disposed so that this request replaces it.
        if (databaseJobs[entityId]?.isDisposed == false) return

        playerJobs.remove(entityId)?.dispose()

        // Deferred, so observeStatuses() is only called when the chain is subscribed.
        val updateUsersStatus = Completable.defer { usersDownloadStatusUpdater.observeStatuses() }

        val layoutServer = downloadDatabaseLocalVideoUseCase.getLayoutDownloadUseCase.layoutServer
        // Without connectivity the layout step fails at once with NoConnectivityException, which
        // is reported and swallowed like any other error in the chain.
        val layout = if (layoutServer.connectivityChecker.isGranted()) {
            layoutServer.service.getLayoutDownload(
                layoutServer.customerName,
                layoutServer.appId,
                section,
                layoutServer.capacityToken,
                entityType,
                entityId
            ).map { layoutServer.unwrapResponse(it) }
        } else {
            Single.error(NoConnectivityException())
        }

        val observable = layout.flatMap { layoutResult ->
            downloadDatabaseLocalVideoUseCase.saveLayoutDownloadUseCase.execute(
                entityId,
                section,
                entityType,
                layoutResult
            )
        }

        // The steps run in order: the users' statuses, then the layout fetch, then the save.
        // doOnSubscribe records the job synchronously at subscribe time, so the guard above sees
        // it straight away.
        updateUsersStatus.andThen(observable)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { databaseJobs[entityId] = it }
            .doOnSuccess { databaseLocalVideoIds.add(entityId) }
            // The saved entry's asset is then fetched by the player's downloader, with its licence
            // for a protected one.
            .doOnSuccess { content ->
                val drm = content.asset.drm
                // A DrmConfig is built only when the asset carries drm details; otherwise null is
                // passed.
                videoDownloader.download(entityId, content.asset.reference, drm?.let {
                    DrmConfig(it.customerCode, it.platform, it.serviceCode, it.contentId, it.contentType, it.uid, it.uidType)
                }, false)
            }
            .doOnError { downloadDatabaseTaggingPlan.reportDownloadDatabaseError(it) }
            .doFinally {
                // doFinally also runs when delete() disposes this chain, so in every outcome the
                // job entry is cleared and the status is recomputed.
                databaseJobs.remove(entityId)
                updateStatusFromResult(entityId, null)
            }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
    }

    override fun delete(entityId: String) {
        // A deletion already running for this id makes the call do nothing. Any running save is
        // disposed first.
        if (playerJobs[entityId]?.isDisposed == false) return

        databaseJobs.remove(entityId)?.dispose()

        val resetDatabaseLocalVideo: Completable
        // The player's copy is removed only when the player holds the id; otherwise this step
        // completes at once.
        if (playerLocalVideoIds.contains(entityId)) {
            resetDatabaseLocalVideo = Completable.fromAction {
                deletePlayerLocalVideoUseCase.videoDownloader.remove(entityId)
            }
                .subscribeOn(AndroidSchedulers.mainThread())
        } else {
            resetDatabaseLocalVideo = Completable.complete()
        }

        // Deletes the database entry and then runs the image synchronization, both on the io
        // scheduler. A failure is reported to the database tagging plan here and again to the
        // exception callback below.
        val resetPlayerLocalVideo = if (databaseLocalVideoIds.contains(entityId)) {
            val synchronizeImagesUseCase = deleteDatabaseLocalVideoUseCase.synchronizeImagesUseCase
            Completable.fromCallable { deleteDatabaseLocalVideoUseCase.downloadApi.delete(entityId) }
                .andThen(
                    Completable.fromCallable { synchronizeImagesUseCase.execute() }
                        .subscribeOn(Schedulers.io())
                )
                .subscribeOn(Schedulers.io())
                .doOnError { downloadDatabaseTaggingPlan.reportDownloadDatabaseError(it) }
        } else {
            Completable.complete()
        }

        // The player step runs before the database step. Only full success clears both id sets and
        // sets Stopped. On failure the ids stay, the error is reported and swallowed, and
        // doFinally still clears the job.
        resetDatabaseLocalVideo.andThen(resetPlayerLocalVideo)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                playerLocalVideoIds.remove(entityId)
                databaseLocalVideoIds.remove(entityId)
                updateStatus(entityId, DownloadManager.Status.Stopped)
            }
            .doOnSubscribe { playerJobs[entityId] = it }
            .doFinally { playerJobs.remove(entityId) }
            .doOnError { stackTraceTaggingPlan.onException(it) }
            .onErrorComplete()
            .subscribe()
    }

    override fun pauseAll() {
        // Iterates a copy of the keys, so statuses can change while each pause runs.
        statuses.keys.toList().forEach {
            pause(it)
        }
    }

    override fun cancel(entityId: String) {
        // A download the player holds is removed completely. Otherwise only a Paused status set by
        // pause() goes back to Idle, and any other status is left as it is.
        if (playerLocalVideoIds.contains(entityId)) {
            delete(entityId)
        } else if (resolveStatus(entityId) is DownloadManager.Status.Paused) {
            updateStatus(entityId, DownloadManager.Status.Idle)
        }
    }


    override fun pause(entityId: String) {
        // Ids the player does not hold are only marked as paused, and only from Idle, as Paused(0)
        // because there is no progress to carry.
        if (playerLocalVideoIds.contains(entityId)) {
            videoDownloader.pause(entityId)
        } else if (resolveStatus(entityId) == DownloadManager.Status.Idle) {
            updateStatus(entityId, DownloadManager.Status.Paused(0))
        }
    }

    override fun resume(entityId: String) {
        if (playerLocalVideoIds.contains(entityId)) videoDownloader.resume(entityId)
        // The status is recomputed from the player's state in every case. A Paused mark set by
        // pause() for an id the player does not hold is therefore replaced, unless the player
        // itself reports Paused.
        updateStatusFromResult(entityId, null)
    }

    override fun resumeAll() {
        // Resumes every download the player holds; statuses are not recomputed here.
        videoDownloader.getDownloads().forEach { videoDownloader.resume(it) }
    }

    /**
     * Maps the given state, or the player's current state when null, to a status, then reconciles
     * it with the database side. Example: for an id in databaseLocalVideoIds whose player state is
     * Stopped, the result is Idle while a save runs, NotDownloaded while a delete runs, and
     * NotAvailable otherwise. An id outside the database whose player state is anything other than
     * Stopped, such as Completed, gives Failed.
     */
    fun updateStatusFromResult(
        entityId: String,
        mediaDownloadState: DownloadState?
    ): DownloadManager.Status {
        val isDatabaseLocalMedia = databaseLocalVideoIds.contains(entityId)

        // An expired Ready state becomes Completed first, so it maps to Downloaded rather than
        // Ready.
        val expirationResult = expireResult(
            mediaDownloadState ?: videoDownloader.getState(entityId)
        )

        val status = when (expirationResult) {
            is DownloadState.Downloading -> DownloadManager.Status.Downloading(
                expirationResult.progress
            )
            DownloadState.Completed -> DownloadManager.Status.Downloaded
            is DownloadState.Failed -> DownloadManager.Status.Error.GenericError.UnknownWithProgress(
                expirationResult.progress
            )
            DownloadState.Stopped -> DownloadManager.Status.Stopped
            is DownloadState.Paused -> DownloadManager.Status.Paused(expirationResult.progress)
            DownloadState.Idle -> DownloadManager.Status.Idle
            is DownloadState.Queued -> DownloadManager.Status.Queued(
                when (val reason = expirationResult.reason) {
                    DownloadError2.NetworkUnavailable ->
                        DownloadManager.Status.Queued.QueueReason.Waiting
                    is DownloadError2.TooManyDownloads ->
                        DownloadManager.Status.Queued.QueueReason.TooManyConcurrentDownloads(
                            reason.maxConcurrentDownload
                        )
                    DownloadError2.LicenseExpired ->
                        DownloadManager.Status.Queued.QueueReason.NetworkUnavailable
                    DownloadError2.StorageFull ->
                        DownloadManager.Status.Queued.QueueReason.Postponed
                }
            )
            is DownloadState.Ready -> DownloadManager.Status.Ready(expirationResult.licenseExpirationDate)
            DownloadState.Cancelled -> DownloadManager.Status.Error.GenericError.UnknownError
            DownloadState.Removed -> DownloadManager.Status.NotDownloaded
        }

        // An id outside the database whose player state is Stopped is cleared from statuses
        // (Stopped is stored as absence), and the method returns early.
        if (!isDatabaseLocalMedia && status == DownloadManager.Status.Stopped) {
            updateStatus(entityId, DownloadManager.Status.Stopped)
            return DownloadManager.Status.Stopped
        }

        val finalStatus = when {
            isDatabaseLocalMedia && status == DownloadManager.Status.Stopped -> when {
                databaseJobs[entityId]?.isDisposed == false -> DownloadManager.Status.Idle
                playerJobs[entityId]?.isDisposed == false -> DownloadManager.Status.NotDownloaded
                else -> DownloadManager.Status.Error.NotAvailable
            }
            // A player-side state with no database entry is reported as Failed.
            !isDatabaseLocalMedia && status != DownloadManager.Status.Stopped -> DownloadManager.Status.Error.Failed
            else -> status
        }

        updateStatus(entityId, finalStatus)
        return finalStatus
    }

    /**
     * Returns the stored status, or Stopped when none is stored. A stored Ready whose
     * expirationTimestamp is at or before the current time is recomputed through
     * updateStatusFromResult, and that result is returned instead. Example: timestamp 1000 at
     * clock 2000 triggers the recompute, while a null timestamp or 3000 keeps Ready.
     */
    fun resolveStatus(entityId: String): DownloadManager.Status {
        val status = statuses[entityId]?.let { status ->
            if (status is DownloadManager.Status.Ready) {
                status.expirationTimestamp
                    ?.takeUnless { expirationTimestamp ->
                        expirationTimestamp > clockRepository.currentTimeMillis()
                    }?.let {
                        return updateStatusFromResult(entityId, null)
                    }
            }
            status
        } ?: DownloadManager.Status.Stopped
        return status
    }

    private fun updateStatus(entityId: String, status: DownloadManager.Status) {
        // The old status is read through resolveStatus, so an expired Ready can be recomputed and
        // stored before the new status is written.
        val oldStatus = resolveStatus(entityId)

        if (status != DownloadManager.Status.Stopped) {
            statuses[entityId] = status
        } else {
            // Stopped is kept as absence, and the id's progress entry is dropped with it.
            statuses.remove(entityId)
            downloadProgresses.remove(entityId)
        }

        // Listeners hear only real changes. The contains check skips a listener that an earlier
        // listener removed during this loop, because the set iterates a snapshot.
        if (oldStatus != status) {
            listeners.forEach { listener -> if (listeners.contains(listener)) listener.onStatusChanged(entityId, status) }
        }
    }

    /**
     * A Ready whose licenseExpirationDate is at or before now becomes Completed, while a null or
     * future date leaves it unchanged. Example: date 1000 at clock 2000 gives Completed.
     */
    private fun expireResult(downloadState: DownloadState): DownloadState {
        return if (downloadState is DownloadState.Ready) {
            downloadState.licenseExpirationDate
                ?.takeUnless { it > clockRepository.currentTimeMillis() }
                ?.let { DownloadState.Completed }
                ?: downloadState
        } else downloadState
    }
}
