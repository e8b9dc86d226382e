/*
 * Models how an offer can be bought: via in-app billing with its store product, via a coupon, or
 * not at all.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.inappbilling.InAppBillingProduct
import fr.m6.m6replay.inappbilling.InAppBillingPurchase

sealed class PurchasableOffer {

    abstract val offer: Offer

    /**
     * Only this case carries a price; a non-null purchase is what makes it retrievable.
     */
    data class InAppBilling(
        override val offer: Offer,
        val variantId: String,
        val pspCode: String,
        val product: InAppBillingProduct,
        val purchase: InAppBillingPurchase?
    ) : PurchasableOffer()

    data class Coupon(
        override val offer: Offer,
        val variantId: String,
        val pspCode: String
    ) : PurchasableOffer()

    data class NotPurchasable(override val offer: Offer) : PurchasableOffer()
}
