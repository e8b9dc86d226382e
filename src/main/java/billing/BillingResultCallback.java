/*
 * Bridges the billing client's acknowledge callback to an RxJava Completable: a response code of 0
 * completes the stored emitter, and any other code fails it with a StoreBillingException. Both
 * branches of the kind switch run these same steps.
 */
package billing;

import kotlin.jvm.internal.Intrinsics;
import com.android.billingclient.api.BillingResult;
import fr.m6.m6replay.billing.domain.model.StoreBillingException;
import io.reactivex.rxjava3.core.CompletableEmitter;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import app.utils.AppUtils;

public final class BillingResultCallback implements AcknowledgePurchaseResponseListener {

    /**
     * Selects the switch branch in onAcknowledgePurchaseResponse; every value leads to the same
     * outcome.
     */
    public final int kind;
    /**
     * Signalled once per response, with either onComplete or onError.
     */
    public final CompletableEmitter callback;

    public BillingResultCallback(CompletableEmitter callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        switch (kind) {
            case 0: {
                CompletableEmitter emitter = this.callback;
                // A null result throws here, before the emitter receives any signal.
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                // Code 0 completes the emitter. Any other code is wrapped, via
                // AppUtils.toBillingResponse, in a StoreBillingException passed to onError().
                if (billingResult.getResponseCode() == 0) {
                    emitter.onComplete(); // success
                } else {
                    emitter.onError(new StoreBillingException(AppUtils.INSTANCE.toBillingResponse(billingResult)));
                }
                return;
            }
            // Every value other than 0 lands here and is handled the same way as case 0.
            default: {
                CompletableEmitter emitter = this.callback;
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                if (billingResult.getResponseCode() == 0) {
                    emitter.onComplete(); // success
                } else {
                    // failure
                    emitter.onError(new StoreBillingException(AppUtils.INSTANCE.toBillingResponse(billingResult)));
                }
                return;
            }
        }
    }
}
