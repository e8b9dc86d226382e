package fr.m6.m6replay.feature.bookmark.usecase

import fr.m6.m6replay.feature.bookmark.api.BodyAddBookmark
import fr.m6.m6replay.feature.bookmark.api.BookmarkServer
import io.reactivex.rxjava3.core.Completable
import timing.Callback

/**
 * Adds a program to the bookmarks of the user (uid, prefixed). A successful request invalidates
 * the layouts, whose bookmark states and lists depend on it.
 */
class AddBookmarkUseCase(
    @JvmField val server: BookmarkServer,
    val layoutInvalidationTimeReporter: Callback
) {
    operator fun invoke(uid: String, programId: Long): Completable =
        server.service.addBookmark(server.customerName, uid, BodyAddBookmark(programId))
            .doOnComplete { layoutInvalidationTimeReporter.onElapsed() }
}
