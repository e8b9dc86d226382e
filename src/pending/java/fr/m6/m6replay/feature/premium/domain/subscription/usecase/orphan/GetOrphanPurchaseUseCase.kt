package fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan

import billing.store.StoreBillingApi
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.usecase.GetOffersWithStoreInfoUseCase
import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.feature.premium.data.disk.InAppBillingOrphanPurchaseStorage

/**
 * Gets the orphan purchase.
 */
class GetOrphanPurchaseUseCase(
    private val orphanPurchaseStorage: InAppBillingOrphanPurchaseStorage,
    private val storeBillingRepository: StoreBillingApi,
    val getOffersWithStoreInfoUseCase: GetOffersWithStoreInfoUseCase
) : NoParamUseCase<Any> {

    /**
     * A missing stored purchase surfaces as NoSuchElementException rather than null, so every
     * later step fails the same way.
     */
    private val orphanPurchaseSource = io.reactivex.rxjava3.core.Single.fromCallable {
        orphanPurchaseStorage.getOrphanPurchase() ?: throw NoSuchElementException()
    }

    /**
     * Each source builds on the one before: the stored purchase, then its offers, then the store
     * purchases.
     */
    private val offersSource = orphanPurchaseSource.flatMap { purchase ->
        getOffersWithStoreInfoUseCase(listOf(purchase))
    }

    private val storePurchaseSource = offersSource.flatMap { offers ->
        storeBillingRepository.queryPurchases(offers)
    }

    /**
     * An empty store result is also reported as NoSuchElementException.
     */
    private val resultSource = storePurchaseSource.map { purchases ->
        purchases.firstOrNull() ?: throw NoSuchElementException()
    }

    data class Result(
        val offer: SubscribableOffer,
        val pspCode: String,
        val purchase: StoreBillingPurchase
    )
}
