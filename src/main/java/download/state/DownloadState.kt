/*
 * States a download can be in. Downloading, Paused and Failed carry a progress value, Ready an
 * optional license expiration date, and Queued a DownloadError2 reason.
 */
package download.state

sealed class DownloadState {
    object Idle : DownloadState()

    data class Downloading(val progress: Int) : DownloadState()
    data class Paused(val progress: Int) : DownloadState()
    data class Ready(val licenseExpirationDate: Long?) : DownloadState()
    data class Failed(val progress: Int = 0) : DownloadState()
    data class Queued(val reason: DownloadError2) : DownloadState()

    object Cancelled : DownloadState()

    object Completed : DownloadState()
    object Stopped : DownloadState()
    object Removed : DownloadState()
}
