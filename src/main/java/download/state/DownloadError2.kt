/*
 * Reasons a download is held back; TooManyDownloads carries the maximum concurrent download count.
 */
package download.state

sealed class DownloadError2 {
    object StorageFull : DownloadError2()
    object NetworkUnavailable : DownloadError2()

    object LicenseExpired : DownloadError2()

    data class TooManyDownloads(val maxConcurrentDownload: Int) : DownloadError2()
}
