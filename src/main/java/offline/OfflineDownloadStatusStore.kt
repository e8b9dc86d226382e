/*
 * Declares updates of UsersDownloadStatus per string id, singly or as a map, plus observation,
 * clearing and refresh.
 */
package offline

import fr.m6.m6replay.feature.offline.status.model.UsersDownloadStatus

import io.reactivex.rxjava3.core.Completable

interface OfflineDownloadStatusStore {

    fun observeStatuses(): Completable

    fun updateStatus(id: String, status: UsersDownloadStatus)

    fun updateStatuses(statuses: Map<String, UsersDownloadStatus>)

    fun clear()

    fun refresh()
}
