/*
 * Turns a stored orphan purchase into the premium offer it belongs to, as a Maybe that completes
 * empty at any gap. The chain goes from the stored SKU to the matching purchase from the billing
 * requester. From there it goes to the first offer variant whose PSP product ID equals that SKU,
 * and then to a Result. The Maybes are built once at construction, but each subscription re-reads
 * storage and repeats the billing and offers requests.
 */
package fr.m6.m6replay.feature.premium.domain.usecase.orphan

import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.feature.premium.data.disk.InAppBillingOrphanPurchaseStorage
import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.feature.premium.domain.model.RequestedOffers
import fr.m6.m6replay.feature.premium.domain.usecase.GetPremiumOffersUseCase
import fr.m6.m6replay.inappbilling.InAppBillingFactory
import fr.m6.m6replay.inappbilling.InAppBillingPurchase
import fr.m6.m6replay.inappbilling.getPurchases
import fr.m6.m6replay.inappbilling.usingRequesterSingle
import io.reactivex.Maybe

class GetOrphanPurchaseUseCase(
    private val orphanPurchaseStorage: InAppBillingOrphanPurchaseStorage,
    private val inAppBillingFactory: InAppBillingFactory,
    private val getPremiumOffersUseCase: GetPremiumOffersUseCase
) : NoParamUseCase<Maybe<GetOrphanPurchaseUseCase.Result>> {

    /**
     * Maybe.create defers the storage read to subscription time, so a later save or clear is seen;
     * with nothing stored it completes empty.
     */
    private val orphanPurchaseSku: Maybe<String> =
        Maybe.create<String> { emitter ->
            val orphanPurchase = orphanPurchaseStorage.orphanPurchase
            if (orphanPurchase != null) {
                emitter.onSuccess(orphanPurchase)
            } else {
                emitter.onComplete()
            }
        }

    /**
     * Only the first billing purchase with the stored SKU is kept; with no match the chain
     * completes empty and offers are never fetched.
     */
    private val orphanPurchase: Maybe<InAppBillingPurchase> =
        orphanPurchaseSku.flatMap { sku ->
            inAppBillingFactory.usingRequesterSingle { requester ->
                requester.getPurchases()
            }.flatMapMaybe { purchases ->
                purchases.firstOrNull { it.sku == sku }?.let { Maybe.just(it) }
                    ?: Maybe.empty()
            }
        }

    private val orphanPurchaseAndOffer: Maybe<Pair<InAppBillingPurchase, Triple<Offer, String, String>?>> =
        orphanPurchase.flatMap { purchase ->
            getPremiumOffersUseCase.execute(RequestedOffers.All).flatMapMaybe { offers ->
                var orphanOffer: Triple<Offer, String, String>? = null

                val sku = purchase.sku

                // The labelled break exits both loops at the first variant holding a matching PSP,
                // so earlier offers and variants win over later duplicates.
                Loop@ for (offer in offers) {
                    for (variant in offer.variants) {
                        val psp = variant.psps.find { it.productId == sku }

                        if (psp != null) {
                            orphanOffer = Triple(offer, variant.id, psp.code)
                            break@Loop
                        }
                    }
                }

                if (orphanOffer != null) {
                    Maybe.just(Pair(purchase, orphanOffer))
                } else {
                    Maybe.just(Pair(purchase, null))
                }
            }
        }

    /**
     * A purchase with no matching offer ends here as an empty Maybe.
     */
    private val orphanResult: Maybe<Result> =
        orphanPurchaseAndOffer.flatMap { (purchase, offer) ->
            if (offer != null) {
                Maybe.just(Result(offer.first, offer.second, offer.third, purchase))
            } else {
                Maybe.empty()
            }
        }

    override fun execute(): Maybe<Result> {
        return orphanResult
    }

    data class Result(
        val offer: Offer,
        val variantId: String,
        val pspCode: String,
        val purchase: InAppBillingPurchase
    )
}
