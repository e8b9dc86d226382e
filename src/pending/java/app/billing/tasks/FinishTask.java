package app.billing.tasks;

/**
 * Runnable that hands the listener a fixed result and a null second argument.
 */
public final class FinishTask implements Runnable {
    public final BillingResultListener listener;

    public FinishTask(BillingResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onBillingResult(com.android.billingclient.api.BillingResult.newBuilder().setResponseCode(com.android.billingclient.api.BillingClient.BillingResponseCode.SERVICE_TIMEOUT).build(), null);
    }
}
