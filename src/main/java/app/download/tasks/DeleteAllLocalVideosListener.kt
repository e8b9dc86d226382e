/*
 * Completes an Rx Completable once every entity in a shared pending set has reached the Stopped
 * status. It then detaches itself from the download manager.
 */
package app.download.tasks

import fr.m6.m6replay.feature.offline.download.DeleteLocalVideosUseCase
import fr.m6.m6replay.feature.offline.download.DownloadManager
import io.reactivex.rxjava3.core.CompletableEmitter
class DeleteAllLocalVideosListener(
    private val pendingEntityIds: MutableSet<String>,
    private val deleteLocalVideosUseCase: DeleteLocalVideosUseCase,
    private val onComplete: CompletableEmitter,
) : DownloadManager.Listener {

    override fun getAction() {
        // NO-OP
    }

    override fun onStatusChanged(entityId: String, status: DownloadManager.Status) {
        if (status is DownloadManager.Status.Stopped) {
            // The set is changed in place, so the caller's set shrinks too. An empty set only
            // completes after some Stopped event arrives.
            pendingEntityIds.remove(entityId)
            if (pendingEntityIds.isEmpty()) {
                // Unregistering before completing keeps later status events from reaching a
                // finished emitter.
                deleteLocalVideosUseCase.downloadManager.removeListener(this)
                onComplete.onComplete()
            }
        }
    }
}
