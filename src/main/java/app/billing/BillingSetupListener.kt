/*
 * Bridges the billing client's setup callback to the Completable from PurchaseFlow.connect: code 0
 * completes it, and any other code ends the client's connection and fails it with a
 * StoreBillingException holding the code and debug message. A later disconnect does nothing here.
 */
package app.billing

import app.asset.SubscriptionError
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import fr.m6.m6replay.billing.domain.model.StoreBillingException
import io.reactivex.rxjava3.core.CompletableEmitter
class BillingSetupListener(
    private val emitter: CompletableEmitter,
    private val purchaseFlow: PurchaseFlow
) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val code = billingResult.responseCode
        if (code == 0) {
            emitter.onComplete()
        } else {
            purchaseFlow.billingClient.endConnection()
            val error = SubscriptionError(code, billingResult.debugMessage)
            emitter.onError(StoreBillingException(error))
        }
    }

    override fun onBillingServiceDisconnected() {
    }
}
