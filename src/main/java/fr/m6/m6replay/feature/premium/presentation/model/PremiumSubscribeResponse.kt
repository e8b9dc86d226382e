/*
 * Pairs each subscribe outcome with the request that produced it: an error with an optional cause,
 * or a success exposing a receipt, whose subtypes narrow the request type.
 */
package fr.m6.m6replay.feature.premium.presentation.model

import fr.m6.m6replay.inappbilling.InAppBillingPurchase

sealed class PremiumSubscribeResponse {
    abstract val request: PremiumSubscribeRequest

    data class Error(override val request: PremiumSubscribeRequest, val error: Throwable?) :
        PremiumSubscribeResponse()

    sealed class Success : PremiumSubscribeResponse() {
        abstract val receipt: String

        data class Coupon(
            override val request: PremiumSubscribeRequest.EnterCoupon,
            override val receipt: String
        ) : Success()

        data class InAppBilling(
            override val request: PremiumSubscribeRequest.InAppBilling,
            val purchase: InAppBillingPurchase,
            val isRetrieve: Boolean
        ) : Success() {
            /**
             * Computed from the purchase on every read, not stored, so the receipt cannot drift
             * from it.
             */
            override val receipt: String
                get() = purchase.receipt
        }
    }
}
