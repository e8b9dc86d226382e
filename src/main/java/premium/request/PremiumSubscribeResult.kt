/*
 * Models the outcome of a premium subscription as a closed hierarchy of four success kinds and one
 * error, each holding the request behind it. Store billing adds the purchase and a retrieve flag,
 * coupons add a receipt or a free code, and errors keep a cause that may be null.
 */
package premium.request

import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumSubscribeRequest

sealed class PremiumSubscribeResult {

    /**
     * Nullable here so that Partner can omit it; every other case narrows it to a non-null type.
     */
    abstract val request: PremiumSubscribeRequest?

    sealed class Success : PremiumSubscribeResult() {

        data class StoreBilling(
            override val request: PremiumSubscribeRequest.StoreBillingRequest,
            val purchase: StoreBillingPurchase,
            val isRetrieve: Boolean
        ) : Success()

        data class Coupon(
            override val request: PremiumSubscribeRequest.SubmittedCoupon,
            val receipt: String
        ) : Success()

        data class FreeCoupon(
            override val request: PremiumSubscribeRequest.SubmittedCoupon,
            val freeCouponCode: String
        ) : Success()

        data class Partner(
            override val request: PremiumSubscribeRequest? = null
        ) : Success()
    }

    data class Error(
        override val request: PremiumSubscribeRequest,
        val error: Throwable?
    ) : PremiumSubscribeResult()
}
