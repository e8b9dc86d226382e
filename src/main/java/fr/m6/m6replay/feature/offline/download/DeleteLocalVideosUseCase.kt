package fr.m6.m6replay.feature.offline.download

import app.download.tasks.DeleteAllLocalVideosListener
import io.reactivex.rxjava3.core.Completable

/**
 * Works through the DownloadManager it is given.
 */
class DeleteLocalVideosUseCase(@JvmField val downloadManager: DownloadManager) {

    /**
     * Removes every download known at subscription time and completes once each of them reports
     * Stopped. Downloads added later are not part of this deletion.
     */
    fun execute(): Completable = Completable.create { emitter ->
        val entityIds = downloadManager.getStatuses().keys.toMutableSet()
        if (entityIds.isEmpty()) {
            emitter.onComplete()
        } else {
            // The listener is added before the deletes so it sees the status changes that they trigger.
            downloadManager.addListener(DeleteAllLocalVideosListener(entityIds, this, emitter))
            entityIds.toList().forEach { downloadManager.delete(it) }
        }
    }

    /**
     * Removes the given downloads through the download manager, in list order.
     */
    fun execute(videoIds: List<String>): Completable = Completable.fromCallable {
        videoIds.forEach { downloadManager.delete(it) }
    }
}
