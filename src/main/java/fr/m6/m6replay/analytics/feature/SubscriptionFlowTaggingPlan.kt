/*
 * Declares the analytics callbacks for the subscription flow, covering coupon entry, offer pages,
 * login, logged-in and logged-out confirmation screens, and in-app billing clicks, success and
 * errors. It extends TaggingPlanMarker, and each implementation decides how to report every event.
 */
package fr.m6.m6replay.analytics.feature

import fr.m6.m6replay.analytics.TaggingPlanMarker
import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.model.replay.Program
import fr.m6.m6replay.util.Origin

interface SubscriptionFlowTaggingPlan : TaggingPlanMarker {
    fun reportSubscriptionFlowCouponPageOpen()
    fun reportSubscriptionFlowCouponSubscribeClick(offer: Offer)
    fun reportSubscriptionFlowCouponCodeSubmitSuccessEvent()
    fun reportSubscriptionFlowCouponCodeSubmitError()

    /**
     * selectedProgram is nullable, so the offer page can be reported without a program.
     */
    fun reportSubscriptionFlowOfferPageOpen(offer: Offer, selectedProgram: Program?, origin: Origin)

    fun reportSubscriptionFlowLoginClick()

    fun reportSubscriptionFlowLoggedInConfirmationPageOpen(offer: Offer, selectedProgram: Program?, origin: Origin)
    fun reportSubscriptionFlowLoggedOutConfirmationPageOpen(offer: Offer, selectedProgram: Program?, origin: Origin)

    fun reportSubscriptionFlowInAppBillingSubscribeClick(offer: Offer, selectedProgram: Program?, durationMsec: Long, source: String, origin: Origin)
    fun reportSubscriptionFlowInAppBillingUpgradeClick(oldOffer: Offer, newOffer: Offer, durationMsec: Long, source: String)
    /**
     * transactionId may be null; price is a Long paired with a currency string.
     */
    fun reportSubscriptionFlowInAppBillingSuccessEvent(transactionId: String?, product: Offer, price: Long, currency: String)
    fun reportSubscriptionFlowInAppBillingError()
}
