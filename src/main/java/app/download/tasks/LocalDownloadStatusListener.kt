/*
 * Passes download status changes to the users' download status updater, converted with
 * toUsersDownloadStatus.
 */
package app.download.tasks

import app.util5.toUsersDownloadStatus
import fr.m6.m6replay.feature.offline.download.DefaultDownloadManager
import fr.m6.m6replay.feature.offline.download.DownloadManager

class LocalDownloadStatusListener(
    private val manager: DefaultDownloadManager,
) : DownloadManager.Listener {

    override fun getAction() {
        // NO-OP
    }

    override fun onStatusChanged(entityId: String, status: DownloadManager.Status) {
        // Entities with no tracked progress are ignored.
        manager.downloadProgresses[entityId]?.let {
            // Only the presence of a progress entry matters; its value is unused.
            manager.usersDownloadStatusUpdater.updateStatus(entityId, status.toUsersDownloadStatus())
        }
    }
}
