/*
 * Looks up products from separate in-app and subscription SKU lists, and purchases filtered by an
 * optional type, each as a Single; release() ends the requester's use.
 */
package fr.m6.m6replay.inappbilling

import io.reactivex.Single

interface InAppBillingInventoryRequester {
    fun getProducts(inAppSkus: List<String>, subscriptionSkus: List<String>): Single<List<InAppBillingProduct>>

    fun getPurchases(type: InAppBillingType?): Single<List<InAppBillingPurchase>>

    fun release()
}
