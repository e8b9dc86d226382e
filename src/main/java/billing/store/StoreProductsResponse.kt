/*
 * Wraps the StoreBillingProduct list returned for a products request.
 */
package billing.store

import fr.m6.m6replay.billing.domain.model.StoreBillingProduct

data class StoreProductsResponse(val result: List<StoreBillingProduct>)
