package fr.m6.m6replay.feature.newslettersubscriptions.domain.usecase

import cr.NewsletterSubscriptionsRepository
import fr.m6.m6replay.feature.newslettersubscriptions.data.api.NewsletterSubscriptionsServer
import fr.m6.m6replay.feature.newslettersubscriptions.data.model.NewsletterSubscription
import hb.NewsletterSubscriptionsMapper
import lt.s_2
import qi.NoUserException
import xe.SingleUseCase

class GetNewsletterSubscriptionsUseCase(
    private val server: NewsletterSubscriptionsServer,
    private val userManager: NewsletterSubscriptionsRepository
) : SingleUseCase<List<NewsletterSubscription>> {

    /**
     * When currentUser or its id is null, the server is never called. A NoUserException is passed
     * to s_2.l instead.
     */
    override fun execute(): s_2<List<NewsletterSubscription>> {
        val userId = userManager.currentUser?.id

        return if (userId != null) {
            // Each request carries both server.endpoint and the user id.
            server.api.getSubscriptions(server.endpoint, userId).q(NewsletterSubscriptionsMapper.TO_LIST)
        } else {
            s_2.l(NoUserException())
        }
    }
}
