package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.premium.PremiumProvider
import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.inappbilling.InAppBillingPurchase

class IsOfferRetrievableUseCase(
    val premiumProvider: PremiumProvider
) : UseCase<IsOfferRetrievableUseCase.Param, Boolean> {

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
