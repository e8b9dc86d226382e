package billing;

import ac.e_2;
import com.android.billingclient.api.BillingResult;
import fr.m6.m6replay.billing.domain.model.StoreBillingException;
import g10.b_2;
import tasks.BillingResultListener;
import app.utils.AppUtils;

/**
 * Routes a billing result to the callback by its response code. The kind value picks a branch, but
 * every branch currently behaves the same.
 */
public final class BillingResultCallback implements BillingResultListener {

    public final int kind;
    public final b_2 callback;

    public BillingResultCallback(b_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    public final void onBillingResult(BillingResult billingResult) {
        switch (kind) {
            case 0: {
                b_2 emitter = this.callback;
                e_2.e(billingResult, "billingResult");
                // Code 0 calls b() with no value. Any other code is wrapped, via
                // AppUtils.toBillingResult, in a StoreBillingException passed to a().
                if (billingResult.a == 0) {
                    emitter.b(); // success
                } else {
                    emitter.a(new StoreBillingException(AppUtils.toBillingResult(billingResult)));
                }
                return;
            }
            default: {
                b_2 emitter = this.callback;
                e_2.e(billingResult, "billingResult");
                if (billingResult.a == 0) {
                    emitter.b(); // success
                } else {
                    // failure
                    emitter.a(new StoreBillingException(AppUtils.toBillingResult(billingResult)));
                }
                return;
            }
        }
    }
}
