package fr.m6.m6replay.component.contentrating.data.repository

import app.dispatch2.MultiTypeCallback
import app.dispatch7.DispatchFunction
import content.rating.ContentRatingProvider
import fr.m6.m6replay.component.contentrating.data.api.ContentRatingServer
import fr.m6.m6replay.component.contentrating.data.localstorage.LocalContentRatingProvider
import fr.m6.m6replay.model.replay.rating.ContentRating
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * The server's content ratings; an empty list or a failed request falls back to the bundled ones.
 */
class ContentRatingRepositoryImpl(
    private val server: ContentRatingServer,
    val localProvider: LocalContentRatingProvider
) : ContentRatingProvider {

    // The two steps are untyped shared functions, so they are cast to the types this chain uses.
    @Suppress("UNCHECKED_CAST")
    override fun getContentRatings(): Single<List<ContentRating>> =
        server.getContentRatings()
            .flatMap(MultiTypeCallback(this, 6) as Function<List<ContentRating>, Single<List<ContentRating>>>)
            .onErrorResumeNext(DispatchFunction(this, 4) as Function<Throwable, Single<List<ContentRating>>>)
}
