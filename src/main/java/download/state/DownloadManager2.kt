package download.state

import com.obnomex.component.layout.model.player.DrmConfig

/**
 * Provides an interface to manage downloads.
 */
interface DownloadManager2 {

    /**
     * Returns `true` if the [DownloadManager2] is enabled.
     */
    fun isEnabled(): Boolean

    /**
     * Returns `true` if the [DownloadManager2] is paused.
     */
    fun isPaused(): Boolean

    /**
     * Returns `true` if the [DownloadManager2] is running.
     */
    fun isRunning(): Boolean

    /**
     * Returns a list of IDs of downloaded resource.
     */
    fun getDownloads(): List<String>

    /**
     * Get the state of a download.
     */
    fun getState(id: String): DownloadState

    /**
     * Start downloading a resource.
     */
    fun download(
        id: String,
        url: String,
        drmConfig: DrmConfig?,
        cellularOnly: Boolean
    )

    /**
     * Pause a download.
     */
    fun pause(id: String)

    /**
     * Resume a download.
     */
    fun resume(id: String)

    /**
     * Cancel a download.
     */
    fun cancel(id: String)

    /**
     * Remove a download.
     */
    fun remove(id: String)

    /**
     * Set whether downloads are restricted to Wi-Fi.
     */
    fun setWifiOnly(wifiOnly: Boolean)

    /**
     * Add a [DownloadListener] to the download manager.
     */
    fun addListener(listener: DownloadListener)

    /**
     * Remove a [DownloadListener] from the download manager.
     */
    fun removeListener(listener: DownloadListener)
}
