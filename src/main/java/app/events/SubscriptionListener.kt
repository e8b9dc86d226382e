/*
 * Callbacks across an offer's subscription flow, from viewing or selecting an offer or applying a
 * promo code, through payment, to subscription, renewal, cancellation or upgrade. The nested
 * logger repeats onPaymentFailed's signature as a static method.
 */
package app.events

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod
import fr.m6.m6replay.util.Origin

interface SubscriptionListener {
    fun onOfferSelected(offer: SubscribableOffer, originPage: String)
    fun onPromoCodeApplied(promoCode: String, offerId: String, originPage: String)
    fun onSubscribeStarted()
    fun onSubscribeSucceeded()
    fun onSubscribeCancelled()
    fun onPaymentStarted()
    /**
     * The error is an integer code and its message may be null, unlike onPaymentFailed's string
     * fields.
     */
    fun onPaymentError(error: Int, msg: String?, offerId: String, productId: String, originPage: String)
    fun onPaymentFailed(errorCode: String, errorType: String, offerCode: String, variantId: String, pspCode: String)
    fun onOfferSubscribed(offer: SubscribableOffer)
    fun onOfferRenewed(param: String, offer: SubscribableOffer, amount: Long, currency: String)
    fun onOfferViewed(achat: SubscribableOffer, productId: String, origin: Origin)
    /**
     * The product id is a Long here but a String in onOfferViewed; devise may be null.
     */
    fun onOfferPurchased(achat: SubscribableOffer, productId: Long, devise: String?, origin: Origin)
    fun onOfferCancelled(offer: SubscribableOffer, amount: String?)
    fun onUpgradeStarted(offerInfo: SubscriptionMethod.StoreBilling.UpgradableFrom.OfferInfo?, offer: SubscribableOffer, achat: Long, productId: String, originPage: String)

    object OfferErrorLogger {
        @JvmStatic
        fun onPaymentFailed(errorCode: String, errorType: String, offerCode: String, variantId: String, pspCode: String) {
        }
    }
}
