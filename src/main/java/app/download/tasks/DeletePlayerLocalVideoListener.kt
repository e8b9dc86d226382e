/*
 * Waits until one entity's download state becomes Stopped on the video downloader. It then
 * unregisters itself and completes the emitter.
 */
package app.download.tasks

import download.state.DownloadListener
import download.state.DownloadState
import fr.m6.m6replay.feature.offline.download.DeletePlayerLocalVideoUseCase
import io.reactivex.rxjava3.core.CompletableEmitter
class DeletePlayerLocalVideoListener(
    private val entityId: String,
    private val deletePlayerLocalVideoUseCase: DeletePlayerLocalVideoUseCase,
    private val onComplete: CompletableEmitter,
) : DownloadListener {

    override fun onCompleted() = Unit

    override fun onStarted() = Unit

    override fun onStateChanged(id: String, state: DownloadState) {
        // Events for other ids and states other than Stopped are ignored, so the Completable stays
        // pending until this exact id stops.
        if (id == entityId && state is DownloadState.Stopped) {
            deletePlayerLocalVideoUseCase.videoDownloader.removeListener(this)
            onComplete.onComplete()
        }
    }
}
