/*
 * Exposes a single setter through which an implementer receives a SubscriptionFlowCallback.
 */
package subscription

import fr.m6.m6replay.feature.premium.presentation.subscription.model.SubscriptionFlowCallback

interface SubscriptionFlowListener {
    fun setSubscriptionFlowCallback(subscriptionFlowCallback: SubscriptionFlowCallback)
}
