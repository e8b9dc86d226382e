package offline

import fr.m6.m6replay.feature.offline.status.model.UsersDownloadStatus

import g10.a_2

interface OfflineDownloadStatusStore {

    fun observeStatuses(): a_2

    fun updateStatus(id: String, status: UsersDownloadStatus)

    /**
     * Keyed by id, so each id carries at most one status per call.
     */
    fun updateStatuses(statuses: Map<String, UsersDownloadStatus>)

    fun clear()

    fun refresh()
}
