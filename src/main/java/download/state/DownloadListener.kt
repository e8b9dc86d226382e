package download.state

/**
 * Notify [DownloadState] changes.
 */
interface DownloadListener {
    /**
     * Unlike onStateChanged, these callbacks carry no download id.
     */
    fun onStarted()

    fun onCompleted()

    /**
     * Notify that a download has changed state.
     */
    fun onStateChanged(id: String, state: DownloadState)
}
