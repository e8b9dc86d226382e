/*
 * Keeps a local status for each download and mirrors it to a remote server, sending either a
 * single-download update or a full replacement of every non-deleted status. Nothing is sent unless
 * the user is connected, connectivityChecker grants access and downloadToGoEnabled is true;
 * otherwise the ids stay pending and the init subscriptions retry once all three hold again.
 * pendingDownloadIds and updating record what the server still lacks, while updateDisposable and
 * downloadDisposables track requests in flight. Completables from observeStatuses complete only
 * once no request is running.
 */
package fr.m6.m6replay.feature.offline.status

import app.policy.PermissionGate
import app.callbacks2.ActionRegistrar
import fr.m6.m6replay.feature.offline.download.IsDownloadToGoEnabledObservableUseCase
import fr.m6.m6replay.feature.offline.status.model.UserDownloadStatusPayload
import fr.m6.m6replay.feature.offline.status.model.UsersDownloadStatus
import fr.m6.m6replay.feature.offline.status.model.UsersDownloadUpdatePayload
import fr.m6.m6replay.feature.offline.status.usecase.ReplaceAllRemoteDownloadStatusesUseCase
import fr.m6.m6replay.feature.offline.status.usecase.UpdateRemoteDownloadStatusUseCase
import fr.m6.m6replay.user.IsUserConnectedUseCase
import fr.m6.m6replay.user.UserConnectionChangeUseCase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import offline.OfflineDownloadStatusStore
import java.util.Optional

class DefaultUsersDownloadStatusUpdater(
    userConnectionChangeUseCase: UserConnectionChangeUseCase,
    isDownloadToGoEnabledObservableUseCase: IsDownloadToGoEnabledObservableUseCase,
    private val mainThreadExecutor: ActionRegistrar,
    private val updateGivenDownloadStatusesUseCase: UpdateRemoteDownloadStatusUseCase,
    private val replaceAllRemoteDownloadStatusesUseCase: ReplaceAllRemoteDownloadStatusesUseCase,
    private val isUserConnectedUseCase: IsUserConnectedUseCase,
    private val connectivityChecker: PermissionGate
) : OfflineDownloadStatusStore {

    /**
     * Latest known status per download id; DELETED entries are kept here but left out of full
     * replacements.
     */
    private val statuses = mutableMapOf<String, UsersDownloadStatus>()
    /**
     * Single-download update requests in flight, keyed by download id; removed when the request
     * ends.
     */
    val downloadDisposables = mutableMapOf<String, Disposable>()
    /**
     * The full replacement request in flight, or null.
     */
    private var updateDisposable: Disposable? = null
    /**
     * Set only by clear(); until then flushIfIdle sends nothing.
     */
    private var started = false

    /**
     * Ids whose latest status the server has not yet confirmed; an id leaves only when a request
     * carrying it completes, so failed sends stay pending for a later retry.
     */
    private val pendingDownloadIds = mutableSetOf<String>()

    // Set while a full replacement of all statuses still has to be sent
    private var updating = false

    /**
     * Starts false and changes only when a navigation update tells whether it has a downloads
     * entry, so nothing is sent until then.
     */
    var downloadToGoEnabled = false

    // Emitters waiting for all running requests to end
    val pendingDisposables = mutableSetOf<CompletableEmitter>()

    init {
        // On logout, running requests are cancelled and waiters are completed if nothing else
        // runs; on login, owed statuses are flushed.
        userConnectionChangeUseCase.userStore.observeState()
            .mapOptional { Optional.of(it.isConnected) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loggedIn ->
                if (!loggedIn) {
                    disposeDownloadStatusRequests()
                    disposePendingSubscriptions()
                } else {
                    flushIfIdle()
                }
            }

        // Losing access is handled like logout and regaining it like login.
        connectivityChecker.setOnGrantCallback { hasAccess ->
            if (!hasAccess) {
                disposeDownloadStatusRequests()
                disposePendingSubscriptions()
            } else {
                flushIfIdle()
            }
        }

        isDownloadToGoEnabledObservableUseCase.execute()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                downloadToGoEnabled = it
                flushIfIdle()
            }
    }

    /**
     * Sets started and flushes anything already owed.
     */
    override fun clear() {
        started = true
        flushIfIdle()
    }

    /**
     * Completes at once when idle; otherwise the emitter waits until a request ends and
     * disposePendingSubscriptions finds everything idle.
     */
    override fun observeStatuses(): Completable {
        return Completable.create { emitter ->
            if (isIdle()) {
                emitter.onComplete()
            } else {
                pendingDisposables.add(emitter)
            }
        }
            .subscribeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Disposing does not run the doOnTerminate handlers, so the maps and updateDisposable are
     * cleared here directly.
     */
    fun disposeDownloadStatusRequests() {
        downloadDisposables.values.forEach {
            it.dispose()
        }
        downloadDisposables.clear()
        updateDisposable?.dispose()
        updateDisposable = null
    }

    fun flushIfIdle() {
        if (started && (pendingDownloadIds.isNotEmpty() || updating)) {
            sendStatuses()
        }
    }

    /**
     * Does nothing while any request still runs, so waiters complete only after the last one ends.
     */
    fun disposePendingSubscriptions() {
        if (isIdle()) {
            pendingDisposables.forEach {
                if (!it.isDisposed) {
                    it.onComplete()
                }
            }
            pendingDisposables.clear()
        }
    }

    private fun canUpdate(): Boolean {
        return isUserConnectedUseCase.userStore.isConnected &&
            connectivityChecker.isGranted() &&
            downloadToGoEnabled
    }

    /**
     * With no single-download requests, the all() check is true.
     */
    private fun isIdle(): Boolean {
        return (updateDisposable == null || updateDisposable!!.isDisposed()) &&
            downloadDisposables.values.all { it.isDisposed }
    }

    private fun sendStatuses() {
        // Set before the canUpdate check so that, when sending is not allowed, the replacement
        // stays owed and flushIfIdle or refresh retries it.
        updating = true
        if (!canUpdate()) {
            return
        }

        // A full replacement supersedes any single updates and any earlier replacement, so they
        // are cancelled first.
        disposeDownloadStatusRequests()

        // Keys are captured at send time; ids first added while the request runs are not in the
        // snapshot and stay pending.
        val statusCopy = statuses.keys.toList()
        val statusList = statuses
            .filterValues {
                it != UsersDownloadStatus.DELETED
            }
            .map { mutableEntry ->
                UsersDownloadUpdatePayload(mutableEntry.key, mutableEntry.value)
            }

        val server = replaceAllRemoteDownloadStatusesUseCase.server
        val payload = UserDownloadStatusPayload(statusList)
        server.api.replaceDownloadStatuses(server.platformCode, payload)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                updateDisposable = it
            }
            .doOnComplete {
                updating = false
                // Deleted ids were not in the payload but are in the snapshot, so they also stop
                // being pending.
                pendingDownloadIds -= statusCopy
            }
            .doOnTerminate {
                // On error, updating and the pending ids are left as they were, so a later refresh
                // resends everything.
                updateDisposable = null
                disposePendingSubscriptions()
            }
            .subscribe()
    }

    override fun refresh() {
        mainThreadExecutor.execute {
            // Only starts a replacement when something is owed and no request of either kind is
            // running.
            if ((pendingDownloadIds.isNotEmpty() || updating) && isIdle()) {
                sendStatuses()
            }
        }
    }

    override fun updateStatus(downloadId: String, status: UsersDownloadStatus) {
        mainThreadExecutor.execute {
            val oldStatus = statuses[downloadId]
            statuses[downloadId] = status

            // An unchanged status is resent only if it is still pending, for example after an
            // earlier failed send.
            if (oldStatus != status || pendingDownloadIds.contains(downloadId)) {
                pendingDownloadIds += downloadId

                if (updateDisposable == null || updateDisposable!!.isDisposed) {
                    // A single update is used only when this id is the sole pending one. Example:
                    // a request for id a is running and b changes, so pending becomes {a, b}, size
                    // 2, and a full replacement is sent instead.
                    if (!updating && pendingDownloadIds.size <= 1) {
                        if (canUpdate()) {
                            // Cancels an older request for the same id so only the newest status
                            // is in flight for it.
                            downloadDisposables.remove(downloadId)?.dispose()

                            val server = updateGivenDownloadStatusesUseCase.server
                            val payload = UserDownloadStatusPayload(
                                listOf(
                                    UsersDownloadUpdatePayload(
                                        downloadId,
                                        status
                                    )
                                )
                            )
                            server.api.updateDownloadStatuses(server.platformCode, payload)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe {
                                    downloadDisposables[downloadId] = it
                                }
                                .doOnComplete {
                                    pendingDownloadIds -= downloadId
                                }
                                .doOnTerminate {
                                    downloadDisposables.remove(downloadId)
                                    disposePendingSubscriptions()
                                }
                                .subscribe()
                        }
                    } else {
                        sendStatuses()
                    }
                } else {
                    // A replacement is already running; sendStatuses cancels it and restarts it so
                    // it includes this change.
                    sendStatuses()
                }
            }
        }
    }

    override fun updateStatuses(statusMap: Map<String, UsersDownloadStatus>) {
        mainThreadExecutor.execute {
            statuses.clear()
            statuses.putAll(statusMap)
            // Every id in the new map becomes pending and earlier pending ids are dropped, since
            // the full replacement covers the whole map.
            pendingDownloadIds.clear()
            pendingDownloadIds.addAll(statusMap.keys)
            sendStatuses()
        }
    }
}
