package fr.m6.m6replay.feature.bookmark.usecase

import fr.m6.m6replay.feature.bookmark.api.BookmarkServer
import io.reactivex.rxjava3.core.Completable
import timing.Callback

/**
 * Removes a program from the bookmarks of the user (uid, prefixed). A successful request
 * invalidates the layouts, whose bookmark states and lists depend on it.
 */
class DeleteBookmarkUseCase(
    @JvmField val server: BookmarkServer,
    private val layoutInvalidationTimeReporter: Callback
) {
    operator fun invoke(uid: String, programId: Long): Completable =
        server.service.deleteBookmark(server.customerName, uid, programId.toString())
            .doOnComplete { layoutInvalidationTimeReporter.onElapsed() }
}
