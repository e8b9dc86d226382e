/*
 * Completes its emitter when the video downloader reports onCompleted. It unregisters itself
 * first, so it fires once per registration. Start and state events are ignored.
 */
package app.download.tasks

import download.state.DownloadListener
import download.state.DownloadState
import fr.m6.m6replay.feature.offline.download.DefaultDownloadManager
import io.reactivex.rxjava3.core.CompletableEmitter
class ReleasableDownloadListener(
    private val manager: DefaultDownloadManager,
    private val onRelease: CompletableEmitter,
) : DownloadListener {

    override fun onStarted() = Unit

    override fun onCompleted() {
        manager.videoDownloader.removeListener(this)
        onRelease.onComplete()
    }

    override fun onStateChanged(id: String, state: DownloadState) = Unit
}
