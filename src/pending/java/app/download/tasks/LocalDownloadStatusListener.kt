package app.download.tasks

import app.util5.toUsersDownloadStatus
import fr.m6.m6replay.feature.offline.download.DefaultDownloadManager
import fr.m6.m6replay.feature.offline.download.DownloadManager

class LocalDownloadStatusListener(
    private val manager: DefaultDownloadManager,
) : DownloadManager.Listener {

    override fun action() {
        // NO-OP
    }

    override fun onStatusChanged(entityId: String, status: DownloadManager.Status?) {
        // Entities with no tracked progress are ignored. A null status is still converted and
        // forwarded.
        manager.downloadProgresses[entityId]?.let { progress ->
            manager.usersDownloadStatusUpdater.update(progress, status.toUsersDownloadStatus())
        }
    }
}
