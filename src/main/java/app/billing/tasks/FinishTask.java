/*
 * Runnable that answers a SkuDetailsResponseListener with a SERVICE_TIMEOUT result and a null
 * details list, so the waiting caller gets a definite failure instead of no reply.
 */
package app.billing.tasks;

public final class FinishTask implements Runnable {
    public final com.android.billingclient.api.SkuDetailsResponseListener listener;

    public FinishTask(com.android.billingclient.api.SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onSkuDetailsResponse(com.android.billingclient.api.BillingResult.newBuilder().setResponseCode(com.android.billingclient.api.BillingClient.BillingResponseCode.SERVICE_TIMEOUT).build(), null);
    }
}
