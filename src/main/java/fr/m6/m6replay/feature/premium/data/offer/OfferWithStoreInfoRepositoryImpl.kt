package fr.m6.m6replay.feature.premium.data.offer

import billing.store.StoreBillingApi
import billing.store.StoreProductsRequest
import fr.m6.m6replay.billing.domain.model.StoreBillingProduct
import fr.m6.m6replay.billing.domain.model.StoreBillingProductType
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer

import io.reactivex.rxjava3.core.Single

import app.config3.FeatureFlags

import app.premium.offers2.OffersProvider
import app.premium.offers2.OffersRepository

class OfferWithStoreInfoRepositoryImpl(
    val onBoardingConfig: FeatureFlags,
    val offerRepository: OffersProvider,
    val storeBillingRepository: StoreBillingApi
) : OffersRepository {

    override fun fetchOffers(productCodes: List<String>): Single<List<SubscribableOffer>> {
        return offerRepository.fetchOffers(productCodes).flatMap(::addStoreInfo)
    }

    override fun fetchAllOffers(): Single<List<SubscribableOffer>> {
        return offerRepository.fetchAllOffers().flatMap(::addStoreInfo)
    }

    /**
     * The store products of the offers and of the current purchases are looked up, then every
     * store billing offer gets its state. When the store fails, the offers come back without it.
     */
    private fun addStoreInfo(offers: List<SubscribableOffer>): Single<List<SubscribableOffer>> {
        return storeBillingRepository.getPurchases()
            .flatMap { purchasesResponse ->
                val purchases = purchasesResponse.result
                storeBillingRepository.getProducts(createProductsRequest(offers, purchases))
                    .map { productsResponse -> updateOffers(offers, productsResponse.result, purchases) }
            }
            .onErrorReturnItem(offers)
    }

    /**
     * Offer products are asked as subscriptions or items from isRecurring; purchased products
     * keep their own type. Offers without a product id ask for nothing.
     */
    private fun createProductsRequest(offers: List<SubscribableOffer>, purchases: List<StoreBillingPurchase>): StoreProductsRequest {
        val storeBillingMethods = offers.map { it.subscriptionMethod }.filterIsInstance<SubscriptionMethod.StoreBilling>()
        val offerItems = storeBillingMethods.mapNotNull { method ->
            method.productId?.let { productId ->
                StoreProductsRequest.Item(
                    productId,
                    if (method.isRecurring) StoreBillingProductType.SUBSCRIPTION else StoreBillingProductType.ITEM
                )
            }
        }
        val purchaseItems = purchases.map { StoreProductsRequest.Item(it.sku, it.type) }
        return StoreProductsRequest(offerItems + purchaseItems)
    }

    /**
     * A purchased product gives Purchased, canceled once it no longer auto-renews. Otherwise the
     * offer is NotPurchased, upgradable from the first other purchased offer, and that purchase
     * marks the free trial as consumed. Offers whose product the store does not know are kept as
     * they are.
     */
    fun updateOffers(
        offers: List<SubscribableOffer>,
        products: List<StoreBillingProduct>,
        purchases: List<StoreBillingPurchase>
    ): List<SubscribableOffer> {
        val productOffers = offers.mapNotNull { offer ->
            val method = offer.subscriptionMethod as? SubscriptionMethod.StoreBilling
            val product = method?.productId?.let { productId -> products.find { it.sku == productId } }
            if (method != null && product != null) Triple(offer, method, product) else null
        }
        val purchasedOffers = productOffers.mapNotNull { (offer, method, product) ->
            purchases.find { it.sku == product.sku }?.let { purchase -> Triple(offer, method, product) to purchase }
        }
        return offers.map { offer ->
            val (_, method, product) = productOffers.find { it.first === offer } ?: return@map offer
            val purchase = purchases.find { it.sku == product.sku }
            val state = if (purchase != null) {
                SubscriptionMethod.StoreBilling.State.Purchased(product, purchase, !purchase.isAutoRenewing)
            } else {
                val upgradableFrom = purchasedOffers
                    .firstOrNull { (purchased, _) -> purchased.first !== offer }
                    ?.let { (purchased, upgradePurchase) ->
                        val (fromOffer, fromMethod, fromProduct) = purchased
                        SubscriptionMethod.StoreBilling.UpgradableFrom(
                            SubscriptionMethod.StoreBilling.UpgradableFrom.OfferInfo(
                                fromOffer.code,
                                fromOffer.variantId,
                                fromMethod.pspCode,
                                fromProduct.sku,
                                fromOffer.title
                            ),
                            fromProduct,
                            upgradePurchase
                        )
                    }
                SubscriptionMethod.StoreBilling.State.NotPurchased(product, upgradableFrom, upgradableFrom != null)
            }
            offer.copy(subscriptionMethod = method.copy(state = state))
        }
    }
}
