package sso

import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription

/**
 * Subscription filter that keeps only subscriptions paid through a partner.
 */
object PartnerSubscriptionFilter : (Subscription) -> Boolean {
    override fun invoke(subscription: Subscription): Boolean {
        val bestMethod = subscription.subscriptionMethod
        // Only the Partner subtype matches, so any other method, or null, yields false.
        return bestMethod is Subscription.SubscriptionMethod.Partner
    }
}
