package billing

import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import common.toBillingResult
import fr.m6.m6replay.billing.domain.model.StoreBillingException
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

/**
 * billingClient must be assigned before queryPurchases runs, or access throws
 * UninitializedPropertyAccessException.
 */
class BillingManager(private val context: Context) {
    lateinit var billingClient: BillingClient

    /**
     * Builds the client and starts its connection; a setup error fails the Completable. This
     * manager launches no purchase flow, so purchase updates are not listened to.
     */
    fun connect(): Completable = Completable.create { emitter ->
        billingClient = BillingClient.newBuilder(context)
            .setListener(PurchasesUpdatedListener { _, _ -> })
            .enablePendingPurchases()
            .build()
        billingClient.startConnection(BillingSetupListener(emitter, this))
    }

    /**
     * The first current purchase of that type that holds the SKU; a StoreBillingException when the
     * query fails or no purchase matches.
     */
    fun queryPurchase(skuType: String, sku: String): Single<Purchase> = Single.create { emitter ->
        val purchasesResult = billingClient.queryPurchases(skuType)
        val billingResult = purchasesResult.billingResult
        val purchase = purchasesResult.purchasesList?.firstOrNull { it.skus.contains(sku) }
        if (billingResult.responseCode == 0 && purchase != null) {
            emitter.onSuccess(purchase)
        } else {
            emitter.onError(StoreBillingException(billingResult.toBillingResult()))
        }
    }

    /**
     * Only a purchased purchase that is not acknowledged yet is acknowledged; any other one
     * completes at once.
     */
    fun consumePurchase(purchaseToken: String, purchase: Purchase): Completable = Completable.create { emitter ->
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
            billingClient.acknowledgePurchase(params) { billingResult ->
                if (billingResult.responseCode == 0) {
                    emitter.onComplete()
                } else {
                    emitter.onError(StoreBillingException(billingResult.toBillingResult()))
                }
            }
        } else {
            emitter.onComplete()
        }
    }

    /**
     * The store's details of the given SKUs of that type go to the emitter, or a
     * StoreBillingException.
     */
    fun querySkuDetails(skus: List<String>, skuType: String, emitter: SingleEmitter<List<SkuDetails>>) {
        val params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType).build()
        billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == 0) {
                emitter.onSuccess(skuDetailsList.orEmpty())
            } else {
                emitter.onError(StoreBillingException(billingResult.toBillingResult()))
            }
        }
    }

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
