package newsletter

import fr.m6.m6replay.feature.newslettersubscriptions.data.model.NewsletterSubscription
import g10.a_2
import g10.t_2

/**
 * Reads and writes the user's newsletter subscriptions.
 */
interface NewsletterSubscriptionRepository
{
    fun getSubscriptions(): t_2<List<NewsletterSubscription>>
    fun updateSubscriptions(subscriptions: List<NewsletterSubscription>): a_2
}
