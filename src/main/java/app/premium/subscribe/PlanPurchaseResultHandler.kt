/*
 * Callback for a store billing upgrade result. It clears the fragment's pending request, then
 * reports to the fragment's view model through handleSubscriptionResponse: a StoreBilling success
 * holding the request and purchase, or an Error holding the request and the failure cause.
 */
package app.premium.subscribe

import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumSubscribeRequest
import premium.request.PremiumSubscribeResult

class PlanPurchaseResultHandler(private val fragment: ParentFragment, private val request: PremiumSubscribeRequest.StoreBillingRequest.Upgrade) :
    (Result<StoreBillingPurchase>) -> Unit {
    override fun invoke(result: Result<StoreBillingPurchase>) {
        with(result) {
            val purchase = getOrNull()
            // This runs before either branch, so the pending request is reset on both success and
            // failure.
            fragment.pendingRequest = null

            if (purchase != null) {
                fragment.viewModel.handleSubscriptionResponse(PremiumSubscribeResult.Success.StoreBilling(request, purchase, false))
            } else {
                // Since the purchase type is not nullable, a null here means the Result failed,
                // and exceptionOrNull supplies its cause.
                fragment.viewModel.handleSubscriptionResponse(PremiumSubscribeResult.Error(request, exceptionOrNull()))
            }
        }
    }

}
