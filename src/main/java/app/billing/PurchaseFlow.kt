/*
 * Wraps the billing client in Rx types; connect must complete before launchBillingFlow, since
 * every query uses the billingClient it creates. A purchase runs as SKU lookup, store purchase
 * screen, optional acknowledgement, then conversion to StoreBillingPurchase. The purchase screen
 * reports through purchaseUpdateListener rather than a callback, so launch parks the Single's
 * emitter in pendingPurchase and onPurchasesUpdated settles it later; that field holds one emitter
 * at a time.
 */
package app.billing

import android.app.Activity
import android.content.Context
import billing.toPurchase
import billing.toSkuType
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import common.toBillingResult
import fr.m6.m6replay.billing.domain.model.StoreBillingException
import fr.m6.m6replay.billing.domain.model.StoreBillingProductType
import fr.m6.m6replay.billing.domain.model.StoreBillingProrationMode
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

class PurchaseFlow(
    val context: Context
) {
    /**
     * Either a purchase from the purchases listener or, for deferred purchases, a record from the
     * purchase history.
     */
    sealed class PurchaseResult {
        class Purchased(val purchase: Purchase?) : PurchaseResult()
        class HistoryRecord(val purchaseHistoryRecord: PurchaseHistoryRecord) : PurchaseResult()
    }

    /**
     * isDeferred is true when the proration mode is DEFERRED and decides how onPurchasesUpdated
     * finds the result.
     */
    data class PendingPurchaseData(
        val skuDetails: SkuDetails,
        val isDeferred: Boolean,
        val emitter: SingleEmitter<Pair<SkuDetails, PurchaseResult>>,
    )

    /**
     * Created by connect; any use before that throws because the property is not initialized.
     */
    lateinit var billingClient: BillingClient
    /**
     * Set when the Single from launch is subscribed and cleared once its emitter is settled.
     */
    var pendingPurchase: PendingPurchaseData? = null

    val purchaseUpdateListener = PurchasesUpdatedListener { billingResult, purchases ->
        onPurchasesUpdated(billingResult, purchases)
    }

    /**
     * Builds the client and starts its connection; a setup error fails the Completable.
     */
    fun connect(): Completable = Completable.create { emitter ->
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchaseUpdateListener)
            .enablePendingPurchases()
            .build()
        // The Completable settles in BillingSetupListener, which gets this flow so it can end the
        // connection on failure.
        billingClient.startConnection(BillingSetupListener(emitter, this))
    }

    fun launchBillingFlow(
        activity: Activity,
        productType: StoreBillingProductType,
        sku: String,
        oldSku: String?,
        oldPurchaseToken: String?,
        prorationMode: StoreBillingProrationMode,
        deferred: Boolean,
    ): Single<StoreBillingPurchase> {
        val skuType = productType.toSkuType()
        // The SKU query starts only on subscription. With deferred true, a Purchased result is
        // acknowledged before conversion, while a history record passes unchanged.
        return Single.create<List<SkuDetails>> { emitter -> querySkuDetails(listOf(sku), skuType, emitter) }
            // Only one SKU is asked; an empty answer fails with NoSuchElementException.
            .map { skuDetailsList -> skuDetailsList.first() }
            .flatMap { skuDetails -> launch(activity, skuDetails, oldSku, oldPurchaseToken, prorationMode) }
            .flatMap { result -> if (deferred) acknowledgePurchased(result, skuType) else Single.just(result) }
            .map { (skuDetails, result) -> result.toStoreBillingPurchase(skuDetails.type) }
    }

    private fun querySkuDetails(skus: List<String>, skuType: String, emitter: SingleEmitter<List<SkuDetails>>) {
        val params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType).build()
        billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == 0) {
                // A null list becomes empty, which then fails the first() step.
                emitter.onSuccess(skuDetailsList.orEmpty())
            } else {
                emitter.onError(StoreBillingException(billingResult.toBillingResult()))
            }
        }
    }

    /**
     * Starts the store's purchase screen; the result comes through purchaseUpdateListener. A
     * replacement needs both the old SKU and its token, otherwise none is sent.
     */
    private fun launch(
        activity: Activity,
        skuDetails: SkuDetails,
        oldSku: String?,
        oldPurchaseToken: String?,
        prorationMode: StoreBillingProrationMode
    ): Single<Pair<SkuDetails, PurchaseResult>> {
        val builder = BillingFlowParams.newBuilder().setSkuDetails(skuDetails)
        // oldSku only gates this branch; the store receives the old token, not the old SKU.
        if (oldSku != null && oldPurchaseToken != null) {
            // The enum's order is the store's proration mode values, UNKNOWN (0) to DEFERRED (4).
            builder.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldSkuPurchaseToken(oldPurchaseToken)
                    .setReplaceSkusProrationMode(prorationMode.ordinal)
                    .build()
            )
        }
        // Launch rejections travel through the purchases listener, not through this return value.
        billingClient.launchBillingFlow(activity, builder.build())
        // The emitter is parked when flatMap subscribes to this Single, just after the store's
        // screen was launched above.
        return Single.create { emitter ->
            pendingPurchase = PendingPurchaseData(skuDetails, prorationMode == StoreBillingProrationMode.DEFERRED, emitter)
        }
    }

    /**
     * Settles the pending purchase: an error code fails it, a deferred one is looked up in the
     * purchase history, otherwise the purchase holding its SKU succeeds. Without a match the
     * purchase stays pending for a later update.
     */
    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Updates with no waiting purchase are dropped.
        val pending = pendingPurchase ?: return
        val skuDetails = pending.skuDetails
        // Any non-zero code, including a user cancel, clears the slot and fails the Single.
        if (billingResult.responseCode != 0) {
            pendingPurchase = null
            pending.emitter.onError(StoreBillingException(billingResult.toBillingResult()))
        } else if (pending.isDeferred) {
            pendingPurchase = null
            val onRecord = HistoryRecordContinuation(pending.emitter, skuDetails)
            billingClient.queryPurchaseHistoryAsync(skuDetails.type) { _, records ->
                onRecord(records?.firstOrNull { it.skus.contains(skuDetails.sku) })
            }
        } else {
            // Matching is by SKU membership: a purchase listing skus [a, b] matches a pending SKU
            // b.
            val purchase = purchases?.firstOrNull { it.skus.contains(skuDetails.sku) } ?: return
            pendingPurchase = null
            pending.emitter.onSuccess(skuDetails to PurchaseResult.Purchased(purchase))
        }
    }

    /**
     * A fresh purchase is looked up again and acknowledged when still needed, then passed on.
     */
    private fun acknowledgePurchased(
        result: Pair<SkuDetails, PurchaseResult>,
        skuType: String
    ): Single<Pair<SkuDetails, PurchaseResult>> {
        // Only a Purchased result with a non-null purchase goes on to acknowledgement; anything
        // else passes through unchanged.
        val purchased = result.second as? PurchaseResult.Purchased ?: return Single.just(result)
        val purchase = purchased.purchase ?: return Single.just(result)
        val sku = purchase.skus.first()
        return Completable.create { emitter ->
            val current = billingClient.queryPurchases(skuType).purchasesList?.firstOrNull { it.skus.contains(sku) }
            if (current != null && current.purchaseState == Purchase.PurchaseState.PURCHASED && !current.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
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
        }.toSingleDefault(result)
    }

    /**
     * A Purchased result must carry a purchase, as the !! throws otherwise; a history record is
     * converted with the app's package name.
     */
    private fun PurchaseResult.toStoreBillingPurchase(skuType: String): StoreBillingPurchase = when (this) {
        is PurchaseResult.Purchased -> purchase!!.toPurchase(skuType)
        is PurchaseResult.HistoryRecord -> purchaseHistoryRecord.toPurchase(skuType, context.packageName)
    }
}
