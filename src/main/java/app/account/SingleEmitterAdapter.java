package app.account;

import ac.Intrinsics;
import app.billing.PurchaseFlow;
import app.billing.tasks.ConsumeTask;
import billing.BillingResultCallback;
import com.android.billingclient.api.Purchase;
import com.gigya.android.sdk.Gigya;
import com.gigya.android.sdk.GigyaCallback;
import g10.CompletableEmitter;
import g10.SingleEmitter;

/**
 * One class serves two roles. As a Single source, target is a Gigya, loginId the login id and
 * owner a GigyaAccountService. As a Completable source, target is a Purchase, loginId the purchase
 * token and owner a PurchaseFlow. Build each instance for the role it is subscribed in, or the
 * casts fail.
 */
public final class SingleEmitterAdapter implements g10.SingleOnSubscribe, g10.CompletableOnSubscribe {
    public final Object target;
    public final String loginId;
    public final Object owner;

    @Override
    public final void subscribe(SingleEmitter emitter) {
        Gigya target = (Gigya) this.target;
        String loginId = this.loginId;
        GigyaAccountService owner = (GigyaAccountService) this.owner;
        Intrinsics.e(target, "$this_forgotPasswordSingle");
        Intrinsics.e(loginId, "$loginId");
        Intrinsics.e(owner, "this$0");
        target.forgotPassword(loginId, (GigyaCallback) new ResponseCallback(emitter, owner));
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        Purchase purchase = (Purchase) this.target;
        String loginId = this.loginId;
        PurchaseFlow owner = (PurchaseFlow) this.owner;
        Intrinsics.e(loginId, "$purchaseToken");
        Intrinsics.e(owner, "this$0");
        // Only a purchase with a() equal to 1 and d() false is consumed; every other purchase
        // completes at once without a billing call.
        if (purchase.a() == 1 && !purchase.d()) {
            ConsumeTask task = new ConsumeTask();
            task.purchaseToken = loginId;
            com.android.billingclient.api.b_2 billingClient = owner.billingClient;
            // A billingClient still unset at subscribe time ends the subscribe with an exception,
            // and no consume request is sent.
            if (billingClient == null) {
                Intrinsics.m("billingClient");
                throw null;
            }
            billingClient.a(task, new BillingResultCallback(emitter, 1));
        } else {
            ((o10.CompletableCreate.Emitter) emitter).b();
        }
    }

    public SingleEmitterAdapter(Object target, String loginId, Object owner) {
        this.target = target;
        this.loginId = loginId;
        this.owner = owner;
    }
}
