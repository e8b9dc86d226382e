/*
 * Declares reading the newsletter subscriptions as one list and writing a changed list back, with
 * completion carrying no value.
 */
package newsletter

import fr.m6.m6replay.feature.newslettersubscriptions.data.model.NewsletterSubscription
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface NewsletterSubscriptionRepository
{
    fun getSubscriptions(): Single<List<NewsletterSubscription>>
    fun updateSubscriptions(subscriptions: List<NewsletterSubscription>): Completable
}
