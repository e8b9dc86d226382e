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
        listener.onBillingResult(com.android.billingclient.api.g_2.l, null);
    }
}
