package fr.m6.m6replay.billing.google.data.repository

import android.content.Context
import billing.BillingManager
import billing.toSkuType
import billing.toStoreBillingProduct
import com.android.billingclient.api.SkuDetails
import fr.m6.m6replay.billing.domain.model.StoreBillingProduct
import fr.m6.m6replay.billing.domain.model.StoreBillingProductType
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import billing.store.StoreBillingApi
import billing.store.StoreProductsRequest
import billing.store.StoreProductsResponse
import billing.store.StorePurchasesRequest
import billing.store.StorePurchasesResponse

/**
 * StoreBillingApi backed by BillingManager. Every call builds and connects its own BillingManager;
 * no connection is shared between calls.
 */
class GoogleStoreBillingRepository(private val context: Context) : StoreBillingApi {

    override fun consumePurchase(purchase: StoreBillingPurchase): Completable =
        BillingManagerObservableFactory.createCompletable(context) { requester ->
            val productId = purchase.sku
            val skuType = purchase.type.toSkuType()
            val purchaseToken = purchase.purchaseToken
            // The purchase lookup runs on subscription, after connect(). The token comes from the
            // caller's purchase, and the lookup result is passed along with it.
            requester.queryPurchase(skuType, productId)
                .flatMapCompletable { requester.consumePurchase(purchaseToken, it) }
        }

    override fun getProducts(storeProductsRequest: StoreProductsRequest): Single<StoreProductsResponse> =
        BillingManagerObservableFactory.createObservable(context) { requester ->
            val itemIds = storeProductsRequest.items.filter { it.type == StoreBillingProductType.ITEM }.map { it.productId }
            val subscriptionIds = storeProductsRequest.items.filter { it.type == StoreBillingProductType.SUBSCRIPTION }.map { it.productId }
            // zip emits only when both queries succeed, and either failure fails the whole
            // response. Items are listed before subscriptions, for example 2 items + 1
            // subscription = 3 products.
            Single.zip(
                    Single.create<List<SkuDetails>> { emitter -> requester.querySkuDetails(itemIds, "inapp", emitter) }
                            .map { skuDetailsList -> skuDetailsList.map { it.toStoreBillingProduct() } },
                    Single.create<List<SkuDetails>> { emitter -> requester.querySkuDetails(subscriptionIds, "subs", emitter) }
                            .map { skuDetailsList -> skuDetailsList.map { it.toStoreBillingProduct() } },
                    BiFunction<List<StoreBillingProduct>, List<StoreBillingProduct>, List<StoreBillingProduct>> { items, subscriptions -> items + subscriptions }
            ).subscribeOn(Schedulers.io()).map { StoreProductsResponse(it) }
        }

    override fun getPurchases(request: StorePurchasesRequest): Single<StorePurchasesResponse> =
        BillingManagerObservableFactory.createObservable(context) { requester ->
            when (request.type) {
                // A null type means both kinds are fetched, with in-app purchases listed before
                // subscriptions.
                null -> Single.zip(requester.queryPurchases("inapp"), requester.queryPurchases("subs"),
                        BiFunction<List<StoreBillingPurchase>, List<StoreBillingPurchase>, List<StoreBillingPurchase>> { inAppPurchases, subscriptionPurchases -> inAppPurchases + subscriptionPurchases })
                StoreBillingProductType.ITEM -> requester.queryPurchases("inapp")
                StoreBillingProductType.SUBSCRIPTION -> requester.queryPurchases("subs")
            }.subscribeOn(Schedulers.io()).map { StorePurchasesResponse(it) }
        }

    /**
     * Connects a new [BillingManager] before handing it to the given function.
     */
    companion object BillingManagerObservableFactory {

        /**
         * Runs [function] on a connected [BillingManager] and emits its result.
         */
        fun <T : Any> createObservable(context: Context, function: (BillingManager) -> Single<T>): Single<T> {
            // The manager is built when this is called, but connect() only runs on subscription.
            // Resubscribing reuses this same instance. function runs only once connected; a setup
            // error fails the Single. The connection ends with the Single.
            val requester = BillingManager(context)
            return requester.connect()
                .toSingleDefault(requester)
                .flatMap { manager -> Single.using({ manager }, { function(it) }, { it.billingClient.endConnection() }) }
        }

        /**
         * Runs [function] on a connected [BillingManager] and completes with it.
         */
        fun createCompletable(context: Context, function: (BillingManager) -> Completable): Completable {
            // Same lifecycle as createObservable: one manager per call, connected on subscription
            // before function runs.
            val requester = BillingManager(context)
            return requester.connect()
                .toSingleDefault(requester)
                .flatMapCompletable { manager -> Completable.using({ manager }, { function(it) }, { it.billingClient.endConnection() }) }
        }
    }

}
