package fr.m6.m6replay.billing.google.data.repository

import android.content.Context
import billing.BillingManager
import billing.toSkuType
import billing.toStoreBillingProduct
import com.android.billingclient.api.SkuDetails
import fr.m6.m6replay.billing.domain.model.StoreBillingProductType
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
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
            val productId = purchase.productId
            val skuType = toSkuType(purchase.productType)
            val purchaseToken = purchase.purchaseToken
            // fromCallable defers the purchase lookup until subscription, which runs after
            // connect(). The token comes from the caller's purchase, and the lookup result is
            // passed along with it.
            Single.fromCallable { requester.queryPurchase(skuType, productId) }
                .flatMapCompletable { requester.consumePurchase(purchaseToken, it) }
        }

    override fun getProducts(storeProductsRequest: StoreProductsRequest): Single<StoreProductsResponse> =
        BillingManagerObservableFactory.createObservable(context) { requester ->
            val itemIds = storeProductsRequest.products.filter { it.type == StoreBillingProductType.ITEM }.map { it.productId }
            val subscriptionIds = storeProductsRequest.products.filter { it.type == StoreBillingProductType.SUBSCRIPTION }.map { it.productId }
            // zip emits only when both queries succeed, and either failure fails the whole
            // response. Items are listed before subscriptions, for example 2 items + 1
            // subscription = 3 products.
            Single.zip(
                    Single.create<List<SkuDetails>> { emitter -> requester.querySkuDetails(itemIds, "inapp", emitter) }
                            .map { skuDetailsList -> skuDetailsList.map { it.toStoreBillingProduct() } },
                    Single.create<List<SkuDetails>> { emitter -> requester.querySkuDetails(subscriptionIds, "subs", emitter) }
                            .map { skuDetailsList -> skuDetailsList.map { it.toStoreBillingProduct() } },
                    BiFunction { items, subscriptions -> items + subscriptions }
            ).subscribeOn(Schedulers.io()).map { StoreProductsResponse(it) }
        }

    override fun getPurchases(request: StorePurchasesRequest): Single<StorePurchasesResponse> =
        BillingManagerObservableFactory.createObservable(context) { requester ->
            when (request.type) {
                // A null type means both kinds are fetched, with in-app purchases listed before
                // subscriptions.
                null -> Single.zip(requester.queryPurchases("inapp"), requester.queryPurchases("subs"),
                        BiFunction { inAppPurchases, subscriptionPurchases -> inAppPurchases + subscriptionPurchases })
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
        fun <T> createObservable(context: Context, function: (BillingManager) -> Single<T>): Single<T> {
            // The manager is built when this is called, but connect() only runs on subscription.
            // Resubscribing reuses this same instance. function runs only if connect() returns
            // without throwing; a throw fails the Single.
            val requester = BillingManager(context)
            return Completable.fromAction { requester.connect() }
                .toSingleDefault(requester)
                .flatMap { function(it) }
        }

        /**
         * Runs [function] on a connected [BillingManager] and completes with it.
         */
        fun createCompletable(context: Context, function: (BillingManager) -> Completable): Completable {
            // Same lifecycle as createObservable: one manager per call, connected on subscription
            // before function runs.
            val requester = BillingManager(context)
            return Completable.fromAction { requester.connect() }
                .toSingleDefault(requester)
                .flatMapCompletable { function(it) }
        }
    }

}
