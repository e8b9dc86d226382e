/*
 * Looks up the current user's uid from the session and passes it, with the server's platform code,
 * to the subscriptions service. Reading returns the newsletters list of the answer, and writing
 * wraps the given list in one NewsletterSubscriptions body.
 */
package fr.m6.m6replay.feature.newslettersubscriptions.data.repository

import app.session.SessionSource
import tagging.NewsletterTaggingPlan
import fr.m6.m6replay.feature.newslettersubscriptions.data.api.NewsletterSubscriptionsServer
import fr.m6.m6replay.feature.newslettersubscriptions.data.model.NewsletterSubscription
import fr.m6.m6replay.feature.newslettersubscriptions.data.model.NewsletterSubscriptions
import fr.m6.m6replay.feature.newslettersubscriptions.domain.exception.NotAuthenticatedException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import newsletter.NewsletterSubscriptionRepository

/**
 * The signed-in user's newsletter subscriptions, from the users API. Without a signed-in user
 * both calls fail with NotAuthenticatedException and no request is sent.
 */
class NewsletterRepositoryImpl(
    private val server: NewsletterSubscriptionsServer,
    private val userManager: SessionSource,
    private val taggingPlan: NewsletterTaggingPlan
) : NewsletterSubscriptionRepository {

    override fun getSubscriptions(): Single<List<NewsletterSubscription>> {
        // The uid is read when this method is called, not when the Single is subscribed, so a user
        // who signs in later needs a new call.
        val uid = userManager.currentUserInfo()?.uid ?: return Single.error(NotAuthenticatedException())
        // Callers get only the newsletters list of the answer.
        return server.service.getSubscriptions(server.platformCode, uid).map { it.newsletters }
    }

    override fun updateSubscriptions(subscriptions: List<NewsletterSubscription>): Completable {
        // As in getSubscriptions, the error is built at call time, before the service is touched.
        val uid = userManager.currentUserInfo()?.uid ?: return Completable.error(NotAuthenticatedException())
        // The list is sent as given, wrapped in one body.
        return server.service.updateSubscriptions(server.platformCode, uid, NewsletterSubscriptions(subscriptions))
    }
}
