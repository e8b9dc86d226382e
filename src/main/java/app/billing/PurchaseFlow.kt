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
import g10.t_2
import g10.u_2
import selectors.SkuDetailsSelector
import skudetails.GetSKUDetailsTask
import t10.b_2
import t10.m_2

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
        val emitter: u_2<Pair<SkuDetails, PurchaseResult>>,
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
    ): t_2<StoreBillingPurchase> {
        // The domain product type is mapped to the store's SKU type before the details query,
        // which needs it.
        val skuType = productType.toSkuType()
        val skuDetailsTask = GetSKUDetailsTask(listOf(sku), skuType, this)
        val skuDetailsSingle = b_2(skuDetailsTask)
        val selectedSkuDetails = m_2(skuDetailsSingle, SkuDetailsSelector.INSTANCE)
        val launchedFlow = m_2(
            selectedSkuDetails,
            LaunchBillingFlowTask(this, activity, oldSku, oldPurchaseToken, prorationMode)
        )
        return m_2(launchedFlow, PurchaseConverter(deferred, this, productType))
            .u(ApplyDispatcher(this, 3))
    }
}
