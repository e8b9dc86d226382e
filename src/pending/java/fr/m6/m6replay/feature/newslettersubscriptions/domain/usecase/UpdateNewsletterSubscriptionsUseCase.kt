/*
 * Wraps the given list in NewsletterSubscriptions and sends it through the server API under the
 * current user's uid and the server's platform code, returning the request's Completable.
 */
package fr.m6.m6replay.feature.newslettersubscriptions.domain.usecase

import cr.NewsletterSubscriptionsRepository
import fr.m6.m6replay.feature.newslettersubscriptions.data.api.NewsletterSubscriptionsServer
import fr.m6.m6replay.feature.newslettersubscriptions.data.model.NewsletterSubscription
import fr.m6.m6replay.feature.newslettersubscriptions.data.model.NewsletterSubscriptions
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.Completable
import newsletter.NoOpCallable

/**
 * Sends the current user's newsletter subscriptions; the counterpart of
 * GetNewsletterSubscriptionsUseCase.
 */
class UpdateNewsletterSubscriptionsUseCase(
    private val server: NewsletterSubscriptionsServer,
    private val userManager: NewsletterSubscriptionsRepository
) : UseCase<List<NewsletterSubscription>, Completable> {

    /**
     * Unlike the get use case, which keys on id and fails with NoUserException, this keys on uid.
     * When the user or uid is null, the server is not called and a Completable built from
     * NoOpCallable is returned instead of an error. The uid is read at call time, not at
     * subscription.
     */
    override fun execute(param: List<NewsletterSubscription>): Completable =
        userManager.currentUser?.uid
            ?.let { uid ->
                server.api.updateSubscriptions(server.platformCode, uid, NewsletterSubscriptions(param))
            }
            ?: Completable.fromCallable(NoOpCallable())
}
