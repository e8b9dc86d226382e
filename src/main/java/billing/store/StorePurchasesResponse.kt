/*
 * Wraps the StoreBillingPurchase list returned for a purchases request.
 */
package billing.store

import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase

data class StorePurchasesResponse(val result: List<StoreBillingPurchase>)
