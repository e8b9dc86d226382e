package fr.m6.m6replay.feature.premium.domain.usecase

import io.reactivex.functions.Function

/**
 * Input mapper function that filters PurchasableOffers that can be retrieved
 * and maps them to [GetRetrievablePurchasesUseCase.RetrievablePurchase]
 */
internal class RetrievablePurchasesMapper(private val useCase: GetRetrievablePurchasesUseCase) :
    Function<List<PurchasableOffer>, List<GetRetrievablePurchasesUseCase.RetrievablePurchase>> {
    override fun apply(offers: List<PurchasableOffer>): List<GetRetrievablePurchasesUseCase.RetrievablePurchase> {
        // Filter in-app billing purchasable offers
        fun PurchasableOffer.filterInAppBillingPurchasableOffer(predicate: (PurchasableOffer.InAppBilling) -> Boolean): PurchasableOffer.InAppBilling? {
            // Returns null for any offer that is not InAppBilling or fails the predicate, so
            // mapNotNull drops it.
            return if (this !is PurchasableOffer.InAppBilling || !predicate(this)) {
                null
            } else {
                this
            }
        }

        return offers.mapNotNull {
            // The offer has to be in-app billing
            it.filterInAppBillingPurchasableOffer { purchasableOffer ->
                // The offer is retrievable if it has a purchase that is not yet known as purchased
                useCase.isOfferRetrievableUseCase.execute(
                    IsOfferRetrievableUseCase.Param.InAppBilling(purchasableOffer.offer, purchasableOffer.purchase)
                )
            }
        }.map { purchasableOffer ->
            GetRetrievablePurchasesUseCase.RetrievablePurchase(
                purchasableOffer.offer,
                purchasableOffer.variantId,
                purchasableOffer.pspCode,
                purchasableOffer.purchase!!.receipt,
                purchasableOffer.purchase!!
            )
        }
    }
}
