package billing.store

import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase

import g10.a_2
import g10.t_2

/**
 * Callers may omit the request; the default leaves the product type null.
 */
interface StoreBillingApi {

    fun getProducts(request: StoreProductsRequest): t_2<StoreProductsResponse>
    fun getPurchases(request: StorePurchasesRequest = StorePurchasesRequest()): t_2<StorePurchasesResponse>
    fun consumePurchase(purchase: StoreBillingPurchase): a_2
}
