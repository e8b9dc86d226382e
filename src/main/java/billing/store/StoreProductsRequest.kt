/*
 * Lists the product ids, each paired with its StoreBillingProductType, to query.
 */
package billing.store

import fr.m6.m6replay.billing.domain.model.StoreBillingProductType

data class StoreProductsRequest(val items: List<Item>) {
    data class Item(val productId: String, val type: StoreBillingProductType)
}
