/*
 * Satisfies DownloadManager2 without downloading. It reports itself enabled but never running,
 * lists no downloads and treats every command as a no-op.
 */
package fr.m6.m6replay.feature.downloader

import com.obnomex.component.layout.model.player.DrmConfig
import download.state.DownloadListener
import download.state.DownloadManager2
import download.state.DownloadState

// Downloader used when downloads are not supported: every operation does nothing.
class NoOpVideoDownloader : DownloadManager2 {

    override val isEnabled = true
    /**
     * Wi-Fi-only can be toggled, but nothing here reads it, so changing it has no effect.
     */
    override var isWifiOnly = true

    override val isRunning: Boolean
        get() = false
    override val downloads: List<String>
        get() = emptyList()

    /**
     * Every id, known or unknown, reports Stopped because nothing is ever queued.
     */
    override fun getState(id: String): DownloadState = DownloadState.Stopped

    override fun download(
        id: String?,
        manifestUrl: String,
        drm: DrmConfig?,
        autoStart: Boolean
    ) = Unit

    override fun pause(id: String) = Unit

    override fun resume(id: String) = Unit

    override fun remove(id: String) = Unit

    override fun setUserId(userId: String?) = Unit

    override fun addListener(listener: DownloadListener) = Unit

    override fun removeListener(listener: DownloadListener?) = Unit
}
