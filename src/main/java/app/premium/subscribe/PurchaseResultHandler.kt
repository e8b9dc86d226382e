/*
 * Callback for a store billing purchase result. It clears the fragment's pending request, then
 * reports to the fragment's view model through handleSubscriptionResponse: a StoreBilling success
 * with the request and purchase, or an Error with the request and the failure cause.
 */
package app.premium.subscribe

import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumSubscribeRequest
import premium.request.PremiumSubscribeResult

class PurchaseResultHandler(private val fragment: ParentFragment, private val request: PremiumSubscribeRequest.StoreBillingRequest.Purchase) :
    (Result<StoreBillingPurchase>) -> Unit {
    override fun invoke(result: Result<StoreBillingPurchase>) {
        with(result) {
            val purchase = getOrNull()
            // The pending request is cleared before branching, so it is reset whatever the
            // outcome.
            fragment.pendingRequest = null

            if (purchase != null) {
                fragment.viewModel.handleSubscriptionResponse(PremiumSubscribeResult.Success.StoreBilling(request, purchase, false))
            } else {
                // The purchase type is not nullable, so null means the Result failed, and
                // exceptionOrNull carries its cause.
                fragment.viewModel.handleSubscriptionResponse(PremiumSubscribeResult.Error(request, exceptionOrNull()))
            }
        }
    }

}
