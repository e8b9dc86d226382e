/*
 * Declares store billing calls as RxJava results: products per requested item, purchases for an
 * optional product type, and purchase consumption.
 */
package billing.store

import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface StoreBillingApi {

    fun getProducts(request: StoreProductsRequest): Single<StoreProductsResponse>
    fun getPurchases(request: StorePurchasesRequest = StorePurchasesRequest()): Single<StorePurchasesResponse>
    fun consumePurchase(purchase: StoreBillingPurchase): Completable
}
