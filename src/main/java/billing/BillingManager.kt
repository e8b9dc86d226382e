package billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import common.toBillingResult
import fr.m6.m6replay.billing.domain.model.StoreBillingException
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import io.reactivex.Single

/**
 * billingClient must be assigned before queryPurchases runs, or access throws
 * UninitializedPropertyAccessException.
 */
class BillingManager(private val context: Context) {
    lateinit var billingClient: BillingClient

    fun queryPurchases(skuType: String): Single<List<StoreBillingPurchase>> =
        Single.create<List<Purchase>> { emitter ->
            billingClient.queryPurchasesAsync(skuType) { billingResult, purchases ->
                if (billingResult.responseCode == 0) {
                    emitter.onSuccess(purchases)
                } else {
                    emitter.onError(StoreBillingException(billingResult.toBillingResult()))
                }
            }
        }.map { purchases -> purchases.map { it.toPurchase(skuType) } }
}
