/*
 * Called with the history record matched for a deferred purchase; a record settles the pending
 * Single as a HistoryRecord result, while null emits nothing.
 */
package app.billing

import app.billing.PurchaseFlow.PurchaseResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import io.reactivex.rxjava3.core.SingleEmitter
class HistoryRecordContinuation(
    private val emitter: SingleEmitter<Pair<SkuDetails, PurchaseResult>>,
    private val skuDetails: SkuDetails
) : (PurchaseHistoryRecord?) -> Unit {
    override fun invoke(purchaseHistoryRecord: PurchaseHistoryRecord?) {
        purchaseHistoryRecord?.let {
            this.emitter.onSuccess(skuDetails to PurchaseResult.HistoryRecord(it))
        }
    }
}
