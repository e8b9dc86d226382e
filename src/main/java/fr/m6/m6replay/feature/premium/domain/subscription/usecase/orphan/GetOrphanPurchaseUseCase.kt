/*
 * Builds a lazy chain of RxJava Singles that finds the store purchase matching the saved orphan
 * SKU. First the stored SKU is read, then all offers are loaded, then the store's purchases are
 * fetched and paired with the offer for that SKU. The chain is assembled once, when the object is
 * constructed, but no work runs until a subscriber arrives. Each subscription runs every step
 * again. Both a missing stored SKU and the lack of any matching purchase end the Single with
 * NoSuchElementException.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan

import billing.store.StoreBillingApi
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod
import fr.m6.m6replay.feature.premium.domain.offer.usecase.GetOffersWithStoreInfoUseCase
import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.feature.premium.data.disk.InAppBillingOrphanPurchaseStorage

/**
 * Gets the orphan purchase.
 */
class GetOrphanPurchaseUseCase(
    val orphanPurchaseStorage: InAppBillingOrphanPurchaseStorage,
    private val storeBillingRepository: StoreBillingApi,
    val getOffersWithStoreInfoUseCase: GetOffersWithStoreInfoUseCase
) : NoParamUseCase<Any> {

    /**
     * fromCallable puts off the storage read until subscription time, so the value read is the one
     * stored then, not the one stored at construction; a null turns into an error instead of an
     * emission.
     */
    private val orphanPurchaseSource = io.reactivex.rxjava3.core.Single.fromCallable {
        orphanPurchaseStorage.getOrphanPurchase() ?: throw NoSuchElementException()
    }

    /**
     * Pairs the SKU with the offer list so the next step can destructure both.
     */
    private val offersSource = orphanPurchaseSource.flatMap { purchase ->
        getOffersWithStoreInfoUseCase.execute(RequestedOffers.All).map { offers -> purchase to offers }
    }

    // The stored value is the purchase's SKU: the store purchases with that SKU are paired with the
    // offer whose store product id it is.
    private val storePurchaseSource = offersSource.flatMap { (sku, offers) ->
        storeBillingRepository.getPurchases().map { response ->
            response.result.filter { it.sku == sku }.mapNotNull { purchase ->
                offers.firstOrNull { (it.subscriptionMethod as? SubscriptionMethod.StoreBilling)?.productId == sku }
                    ?.let { Result(it, (it.subscriptionMethod as SubscriptionMethod.StoreBilling).pspCode, purchase) }
            }
        }
    }

    /**
     * Takes the first matching purchase. For example, two store purchases with the SKU and a
     * matching offer give two Results, and only the first is emitted. An empty list becomes
     * NoSuchElementException.
     */
    private val resultSource = storePurchaseSource.map { purchases ->
        purchases.firstOrNull() ?: throw NoSuchElementException()
    }

    /**
     * Returns the Single itself, typed as Any, so callers must cast it before subscribing.
     */
    override fun execute(): Any = resultSource

    /**
     * pspCode is copied from the offer's StoreBilling subscription method at match time.
     */
    data class Result(
        val offer: SubscribableOffer,
        val pspCode: String,
        val purchase: StoreBillingPurchase
    )
}
