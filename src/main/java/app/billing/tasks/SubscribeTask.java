/*
 * Runnable that reports SERVICE_TIMEOUT with a null history list to a CallbackForwarder through
 * onPurchaseHistoryResult, giving the caller a failed result when it runs.
 */
package app.billing.tasks;

import app.callback2.CallbackForwarder;

public final class SubscribeTask implements Runnable {
    public final CallbackForwarder callback;

    public SubscribeTask(CallbackForwarder callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onPurchaseHistoryResult(com.android.billingclient.api.BillingResult.newBuilder().setResponseCode(com.android.billingclient.api.BillingClient.BillingResponseCode.SERVICE_TIMEOUT).build(), null);
    }
}
