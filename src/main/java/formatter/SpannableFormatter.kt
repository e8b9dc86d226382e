package formatter

import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription

/**
 * Helpers the legacy premium code reads a subscription's method through.
 */
object SpannableFormatter {
    /** The partner (operator) the subscription was taken through, or null for any other method. */
    @JvmStatic
    fun getPartnerMethod(subscription: Subscription): Subscription.SubscriptionMethod.Partner? =
        subscription.subscriptionMethod as? Subscription.SubscriptionMethod.Partner
}
