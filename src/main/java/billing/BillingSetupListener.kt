package billing

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import common.toBillingResult
import fr.m6.m6replay.billing.domain.model.StoreBillingException
import io.reactivex.rxjava3.core.CompletableEmitter

/**
 * Adapts billing setup to a CompletableEmitter: OK completes it, any other code errors it (unless
 * its subscriber has gone, as the answer comes after the connection was asked for).
 */
class BillingSetupListener(
    private val onConnected: CompletableEmitter,
    private val manager: BillingManager
) : BillingClientStateListener {

    /**
     * Disconnects are ignored and the emitter is not signalled.
     */
    override fun onBillingServiceDisconnected() {}
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            0 -> onConnected.onComplete()
            else -> {
                manager.billingClient.endConnection()
                onConnected.tryOnError(StoreBillingException(billingResult.toBillingResult()))
            }
        }
    }
}
