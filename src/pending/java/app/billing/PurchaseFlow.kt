package app.billing

import android.app.Activity
import android.content.Context
import billing.toSkuType
import app.callback4.MultiCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import app.dispatch6.ApplyDispatcher
import fr.m6.m6replay.billing.domain.model.StoreBillingProductType
import fr.m6.m6replay.billing.domain.model.StoreBillingProrationMode
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import selectors.SkuDetailsSelector
import skudetails.GetSKUDetailsTask

/**
 * Drives one purchase: it looks up the SKU details, launches the store flow and converts the
 * result into a StoreBillingPurchase.
 */
class PurchaseFlow(
    val context: Context
) {
    /**
     * A purchase ends either as a fresh Purchase, which may be null, or as a record from purchase
     * history.
     */
    sealed class PurchaseResult {
        class Purchased(val purchase: Purchase?) : PurchaseResult()
        class HistoryRecord(val purchaseHistoryRecord: PurchaseHistoryRecord) : PurchaseResult()
    }

    data class PendingPurchaseData(
        val skuDetails: SkuDetails,
        val isDeferred: Boolean,
        val emitter: SingleEmitter<Pair<SkuDetails, PurchaseResult>>,
    )

    /**
     * Must be assigned before any flow is launched, or reading it throws.
     */
    lateinit var billingClient: BillingClient
    var pendingPurchase: PendingPurchaseData? = null

    val purchaseUpdateListener = MultiCallback(this, 6)

    /**
     * Upgrades pass the previous SKU and its token. Plain purchases pass null for both.
     */
    fun launchBillingFlow(
        activity: Activity,
        productType: StoreBillingProductType,
        sku: String,
        oldSku: String?,
        oldPurchaseToken: String?,
        prorationMode: StoreBillingProrationMode,
        deferred: Boolean,
    ): Single<StoreBillingPurchase> {
        // The domain product type is mapped to the store's SKU type before the details query,
        // which needs it.
        val skuType = productType.toSkuType()
        val skuDetailsTask = GetSKUDetailsTask(listOf(sku), skuType, this)
        val skuDetailsSingle = Single.create(skuDetailsTask)
        val selectedSkuDetails = skuDetailsSingle.flatMap(SkuDetailsSelector.INSTANCE)
        val launchedFlow = selectedSkuDetails.flatMap(
            LaunchBillingFlowTask(this, activity, oldSku, oldPurchaseToken, prorationMode)
        )
        return launchedFlow.flatMap(PurchaseConverter(deferred, this, productType))
            .map(ApplyDispatcher(this, 3))
    }
}
