package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.premium.PremiumProvider
import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.inappbilling.InAppBillingPurchase

class IsOfferRetrievableUseCase(
    val premiumProvider: PremiumProvider
) : UseCase<IsOfferRetrievableUseCase.Param, Boolean> {

    /**
     * An in-app offer is retrievable when it has a store purchase that the premium provider does
     * not yet know as purchased. Other purchasable offers never are.
     */
    override fun execute(param: Param): Boolean = when (param) {
        is Param.InAppBilling -> param.purchase != null && !premiumProvider.isPurchased(param.offer)
        is Param.PurchasableOffer -> (param.purchasableOffer as? fr.m6.m6replay.feature.premium.domain.usecase.PurchasableOffer.InAppBilling)
            ?.let { it.purchase != null && !premiumProvider.isPurchased(it.offer) }
            ?: false
    }

    sealed class Param {
        /**
         * The purchase is nullable, so an offer can be checked with no store purchase.
         */
        data class InAppBilling(val offer: Offer, val purchase: InAppBillingPurchase?) : Param()
        /**
         * Fully qualified because the simple name here would mean this nested class.
         */
        data class PurchasableOffer(val purchasableOffer: fr.m6.m6replay.feature.premium.domain.usecase.PurchasableOffer) : Param()
    }
}
