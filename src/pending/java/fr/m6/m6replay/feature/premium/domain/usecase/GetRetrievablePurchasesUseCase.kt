/*
 * Selects the in-app offers that have a purchase which can be retrieved. The purchasable offers
 * from GetPurchasableOffersUseCase go through RetrievablePurchasesMapper, which calls back into
 * this use case's isOfferRetrievableUseCase. Each match becomes a RetrievablePurchase value.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.feature.premium.domain.model.RequestedOffers
import fr.m6.m6replay.inappbilling.InAppBillingPurchase
import io.reactivex.Single

class GetRetrievablePurchasesUseCase(
    val getPurchasableOffersUseCase: GetPurchasableOffersUseCase,
    val isOfferRetrievableUseCase: IsOfferRetrievableUseCase
) : UseCase<RequestedOffers, Single<List<GetRetrievablePurchasesUseCase.RetrievablePurchase>>> {
    override fun execute(requestedOffers: RequestedOffers) : Single<List<RetrievablePurchase>> {
        return getPurchasableOffersUseCase
            .execute(requestedOffers)
            .map(RetrievablePurchasesMapper(this))
    }

    /**
     * Immutable holder for a retrievable purchase; receipt is filled from the purchase's own
     * receipt by the mapper.
     */
    class RetrievablePurchase(
        val offer: Offer,
        val variantId: String,
        val pspCode: String,
        val receipt: String,
        val purchase: InAppBillingPurchase
    ) {
        /**
         * Two instances are equal when all five fields are equal, which gives value semantics like
         * a data class.
         */
        override fun equals(other: Any?): Boolean {
            return this === other || other is RetrievablePurchase
                && offer == other.offer
                && variantId == other.variantId
                && pspCode == other.pspCode
                && receipt == other.receipt
                && purchase == other.purchase
        }

        /**
         * Folds the same five fields that equals compares with the usual multiplier of 31, so
         * equal instances get equal hashes.
         */
        override fun hashCode(): Int {
            var result = offer.hashCode()
            result = 31 * result + variantId.hashCode()
            result = 31 * result + pspCode.hashCode()
            result = 31 * result + receipt.hashCode()
            result = 31 * result + purchase.hashCode()
            return result
        }

        override fun toString(): String {
            return "RetrievablePurchase(offer=$offer, variantId=$variantId, pspCode=$pspCode, receipt=$receipt, purchase=$purchase)"
        }
    }
}
