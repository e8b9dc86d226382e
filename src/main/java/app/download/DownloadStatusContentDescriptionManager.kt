package app.download

import fr.m6.m6replay.feature.offline.download.DownloadManager

/**
 * The accessibility description of a download status.
 */
interface DownloadStatusContentDescriptionManager {
    fun getContentDescription(status: DownloadManager.Status): String
}
