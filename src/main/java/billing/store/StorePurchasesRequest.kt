/*
 * Holds an optional product type, which defaults to null when omitted.
 */
package billing.store

import fr.m6.m6replay.billing.domain.model.StoreBillingProductType

data class StorePurchasesRequest(val type: StoreBillingProductType? = null)
