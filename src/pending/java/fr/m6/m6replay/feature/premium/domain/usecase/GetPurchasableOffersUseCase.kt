/*
 * Builds the ordered list of offers the user can buy, each tagged with how it can be paid for.
 * Premium offers for the request are fetched and split into offer/variant/payment-provider
 * entries. The store inventory is queried only for the in-app product ids among those entries.
 * Each entry then becomes a PurchasableOffer, and the result is ordered as the last step.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.component.inapp.domain.usecase.QueryInAppInventoryUseCase
import fr.m6.m6replay.feature.premium.domain.model.RequestedOffers
import fr.m6.m6replay.feature.premium.domain.usecase.FilterOffersForPurchaseUseCase.OfferVariantPsp
import io.reactivex.Single

class GetPurchasableOffersUseCase(
    val getPremiumOffersUseCase: GetPremiumOffersUseCase,
    val filterOffersForPurchaseUseCase: FilterOffersForPurchaseUseCase,
    val queryInAppInventoryUseCase: QueryInAppInventoryUseCase,
    val orderPurchasableOffersUseCase: OrderPurchasableOffersUseCase
) : UseCase<RequestedOffers, Single<List<PurchasableOffer>>> {
    override fun execute(requestedOffers: RequestedOffers): Single<List<PurchasableOffer>> {
        return getPremiumOffersUseCase.execute(requestedOffers)
            .map { offers -> filterOffersForPurchaseUseCase.execute(offers) }
            .flatMap { pspList ->
                // Query products availability
                val inAppPspList = pspList.filterIsInstance<OfferVariantPsp.InApp>()
                // The inventory query takes one-off and recurring product ids as separate lists,
                // so in-app entries are split on whether their variant is recurring.
                val (recurringInAppPspList, oneOffInAppPspList) = inAppPspList.partition { it.variant.isRecurring }

                // Entries with no product id add nothing to the query, but they still pass through
                // makePurchasableOffers with the rest of the list.
                val oneOffSkuList = oneOffInAppPspList.mapNotNull { it.psp.productId }
                val recurringSkuList = recurringInAppPspList.mapNotNull { it.psp.productId }

                // With a null inventory no in-app product can match, so every InApp entry becomes
                // NotPurchasable while Coupon entries are unaffected.
                if (oneOffSkuList.isEmpty() && recurringSkuList.isEmpty()) {
                    // Don't query inventory if there are no in-app SKU
                    Single.just(makePurchasableOffers(pspList, null))
                } else {
                    queryInAppInventoryUseCase
                        .execute(
                            QueryInAppInventoryUseCase.Params(
                                oneOffSkuList,
                                recurringSkuList
                            )
                        )
                        // Transform inventory offers into purchasable offers
                        .map { inventory -> makePurchasableOffers(pspList, inventory) }
                }
            }.map { offers -> orderPurchasableOffersUseCase.execute(offers) }
    }

    /**
     * Returns exactly one result per input entry, in input order, so the ordering step receives
     * the full list. Inventory is null when no query was made.
     */
    fun makePurchasableOffers(
        offerVariantPspList: List<OfferVariantPsp>,
        inventory: QueryInAppInventoryUseCase.Result?
    ): List<PurchasableOffer> {
        return offerVariantPspList.map { offerVariantPsp ->
            when (offerVariantPsp) {
                is OfferVariantPsp.InApp -> {
                    // Try to find the in-app offer matching the given offer
                    val inAppProduct = inventory?.products?.find { inAppProduct ->
                        inAppProduct.sku == offerVariantPsp.psp.productId
                    }

                    // A purchase is looked up by the same product id and may be absent; it is only
                    // carried along, not needed for the offer to be purchasable.
                    val purchase = inventory?.purchases?.find { inAppPurchase ->
                        inAppPurchase.sku == offerVariantPsp.psp.productId
                    }

                    // Only a matching store product makes an in-app entry buyable. For example,
                    // product id "a" with inventory products ["b"] gives NotPurchasable.
                    if (inAppProduct == null) {
                        // If the offer does not match an in-app product, then it is not purchasable
                        PurchasableOffer.NotPurchasable(offerVariantPsp.offer)
                    } else {
                        PurchasableOffer.InAppBilling(
                            offerVariantPsp.offer,
                            offerVariantPsp.variant.id,
                            offerVariantPsp.psp.code,
                            inAppProduct,
                            purchase
                        )
                    }
                }
                is OfferVariantPsp.Coupon -> {
                    PurchasableOffer.Coupon(
                        offerVariantPsp.offer,
                        offerVariantPsp.variant.id,
                        offerVariantPsp.psp.code
                    )
                }
                else -> {
                    // Any entry that is neither InApp nor Coupon is never purchasable.
                    PurchasableOffer.NotPurchasable(offerVariantPsp.offer)
                }
            }
        }
    }
}
