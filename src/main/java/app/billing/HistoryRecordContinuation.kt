package app.billing

import app.billing.PurchaseFlow.PurchaseResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import g10.u_2

class HistoryRecordContinuation(
    private val emitter: u_2<Pair<SkuDetails, PurchaseResult>>,
    private val skuDetails: SkuDetails
) : (PurchaseHistoryRecord?) -> Unit {
    /**
     * Only a non-null record is emitted, paired with the SKU details it belongs to.
     */
    override fun invoke(purchaseHistoryRecord: PurchaseHistoryRecord?) {
        purchaseHistoryRecord?.let {
            this.emitter.b(skuDetails to PurchaseResult.HistoryRecord(it))
        }
    }
}
