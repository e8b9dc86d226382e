/*
 * Loads the current user's newsletter subscriptions as a Single list. It reads the user id from
 * the repository, calls the server API with the server endpoint and that id, and maps the response
 * into a list through NewsletterSubscriptionsMapper.TO_LIST.
 */
package fr.m6.m6replay.feature.newslettersubscriptions.domain.usecase

import cr.NewsletterSubscriptionsRepository
import fr.m6.m6replay.feature.newslettersubscriptions.data.api.NewsletterSubscriptionsServer
import fr.m6.m6replay.feature.newslettersubscriptions.data.model.NewsletterSubscription
import hb.NewsletterSubscriptionsMapper
import io.reactivex.rxjava3.core.Single
import qi.NoUserException
import fr.m6.m6replay.common.usecase.NoParamUseCase

class GetNewsletterSubscriptionsUseCase(
    private val server: NewsletterSubscriptionsServer,
    private val userManager: NewsletterSubscriptionsRepository
) : NoParamUseCase<Single<List<NewsletterSubscription>>> {

    /**
     * When currentUser or its id is null, the server is never called. A NoUserException is passed
     * to Single.l instead.
     */
    override fun execute(): Single<List<NewsletterSubscription>> {
        // The id is read when execute is called, not when the Single is subscribed to, so a later
        // login or logout does not change which request is sent.
        val userId = userManager.currentUser?.id

        return if (userId != null) {
            server.api.getSubscriptions(server.endpoint, userId).map(NewsletterSubscriptionsMapper.TO_LIST)
        } else {
            Single.error(NoUserException())
        }
    }
}
