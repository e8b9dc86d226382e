/*
 * Prices are given as a Long amount with a currency code. Purchases and upgrades pass the offer
 * object, while receipt checks and payment errors pass only the offer code, variant id and psp
 * code.
 */
package tagging

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod
import fr.m6.m6replay.util.Origin

/**
 * Reports store billing requests and payments, and the receipt checks that follow them.
 */
interface SubscriptionTaggingPlan {
    fun reportCheckReceiptError(errorCode: String, errorType: String, offerCode: String, variantId: String, pspCode: String)

    fun reportCheckReceiptSuccess(offerCode: String, variantId: String, pspCode: String)

    /**
     * The error code is an Int here, while a receipt check error gives a String code plus a type.
     */
    fun reportStoreBillingPaymentError(errorCode: Int, platform: String, offerCode: String, variantId: String, pspCode: String)

    /**
     * orderId may be null, so a plan must report a payment without an order id.
     */
    fun reportStoreBillingPaymentSuccess(orderId: String?, offer: SubscribableOffer, priceAmount: Long, priceCurrencyCode: String)

    fun reportStoreBillingPurchaseRequest(offer: SubscribableOffer, priceAmount: Long, priceCurrencyCode: String, origin: Origin)

    /**
     * The old offer is the store billing UpgradableFrom.OfferInfo, not a SubscribableOffer, and
     * the proration mode arrives as a plain string.
     */
    fun reportStoreBillingUpgradeRequest(oldOffer: SubscriptionMethod.StoreBilling.UpgradableFrom.OfferInfo, newOffer: SubscribableOffer, priceAmount: Long, priceCurrencyCode: String, prorationMode: String)
}
