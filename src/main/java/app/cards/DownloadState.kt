/*
 * Download states: Downloading, Paused and Error carry progress, which may be null only for Error.
 */
package app.cards

sealed class DownloadState {
    object Queued : DownloadState()
    data class Downloading(val progress: Int) : DownloadState()
    data class Paused(val progress: Int) : DownloadState()
    data class Error(val progress: Int?) : DownloadState()
    object Completed : DownloadState()
    object Idle : DownloadState()
}
