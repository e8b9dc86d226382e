package billing;

import kotlin.jvm.internal.Intrinsics;
import com.android.billingclient.api.BillingResult;
import fr.m6.m6replay.billing.domain.model.StoreBillingException;
import io.reactivex.rxjava3.core.CompletableEmitter;
import tasks.BillingResultListener;
import app.utils.AppUtils;

/**
 * Routes a billing result to the callback by its response code. The kind value picks a branch, but
 * every branch currently behaves the same.
 */
public final class BillingResultCallback implements BillingResultListener {

    public final int kind;
    public final CompletableEmitter callback;

    public BillingResultCallback(CompletableEmitter callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    public final void onBillingResult(BillingResult billingResult) {
        switch (kind) {
            case 0: {
                CompletableEmitter emitter = this.callback;
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                // Code 0 calls b() with no value. Any other code is wrapped, via
                // AppUtils.toBillingResult, in a StoreBillingException passed to a().
                if (billingResult.a == 0) {
                    emitter.onComplete(); // success
                } else {
                    emitter.onError(new StoreBillingException(AppUtils.toBillingResult(billingResult)));
                }
                return;
            }
            default: {
                CompletableEmitter emitter = this.callback;
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                if (billingResult.a == 0) {
                    emitter.onComplete(); // success
                } else {
                    // failure
                    emitter.onError(new StoreBillingException(AppUtils.toBillingResult(billingResult)));
                }
                return;
            }
        }
    }
}
