/*
 * Fetches the subscribable offers for the requested set and turns each one the retrievability
 * check accepts into a RetrievablePurchase. The store purchase token becomes the receipt. Offers
 * that fail the check are dropped, and the rest keep their order.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod
import fr.m6.m6replay.feature.premium.domain.offer.usecase.GetSubscribableOffersUseCase
import fr.m6.m6replay.feature.premium.domain.offer.usecase.IsOfferRetrievableUseCase
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Single

/**
 * Returns the retrievable purchases for the requested offers.
 */
class GetRetrievablePurchasesUseCase(
    private val getSubscribableOffersUseCase: GetSubscribableOffersUseCase,
    val isOfferRetrievableUseCase: IsOfferRetrievableUseCase,
) : UseCase<RequestedOffers, Single<List<GetRetrievablePurchasesUseCase.RetrievablePurchase>>> {
    data class RetrievablePurchase(
        val offer: SubscribableOffer,
        val variantId: String,
        val pspCode: String,
        val receipt: String,
        val purchase: StoreBillingPurchase,
    )

    override fun execute(requestedOffers: RequestedOffers): Single<List<RetrievablePurchase>> {
        /**
         * The mapping runs once per emitted offer list. An empty list gives an empty result.
         */
        return getSubscribableOffersUseCase.execute(requestedOffers).map { offers ->
            offers.mapNotNull { offer ->
                offer.subscriptionMethod.takeIf { isOfferRetrievableUseCase.execute(offer) }?.let {
                    // Relies on the retrievability check passing only for store-billing offers in
                    // the Purchased state. Any other method or state throws a ClassCastException
                    // inside map, which fails the whole Single.
                    val purchase = ((it as SubscriptionMethod.StoreBilling).state as SubscriptionMethod.StoreBilling.State.Purchased).purchase
                    // pspCode comes from the store-billing method, and variantId comes from the
                    // offer itself.
                    RetrievablePurchase(
                        offer = offer,
                        variantId = offer.variantId,
                        pspCode = it.pspCode,
                        receipt = purchase.purchaseToken,
                        purchase = purchase,
                    )
                }
            }
        }
    }
}
