/*
 * Declares the callbacks that a subscription-flow host implements: dismissal, navigation steps,
 * subscribing, and free-coupon submission and confirmation, each driven by a request or result
 * model object.
 */
package subscription3

import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumFreeCouponOfferConfirmationRequest
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumFreeCouponSubmissionRequest
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumSubscribeRequest
import premium.request.PremiumLoginRequest
import premium.request.PremiumQuitRequest
import premium.request.PremiumSubscribeResult

interface PremiumSubscriptionListener {
    fun dismiss()
    fun navigateToOffers(request: PremiumLoginRequest)
    fun subscribe(request: PremiumSubscribeRequest)
    /**
     * `navigateToConfirmation` is the only member that takes a result instead of a request, and
     * `dismiss` takes no argument.
     */
    fun navigateToConfirmation(result: PremiumSubscribeResult)
    fun navigateToPayment(request: PremiumQuitRequest)
    fun submitFreeCoupon(request: PremiumFreeCouponSubmissionRequest)
    fun confirmFreeCouponOffer(request: PremiumFreeCouponOfferConfirmationRequest)
}
