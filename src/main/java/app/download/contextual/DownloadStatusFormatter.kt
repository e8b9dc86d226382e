package app.download.contextual

import fr.m6.m6replay.feature.offline.download.DownloadManager

/**
 * The same status can give two different texts, depending on unmeteredRequired.
 */
interface DownloadStatusFormatter {
    /**
     * Formats the download status as a string
     *
     * @param status the download status to format
     * @param unmeteredRequired whether the download waits for an unmetered network
     * @return a string representing the download status
     */
    fun format(status: DownloadManager.Status, unmeteredRequired: Boolean): String
}
