/*
 * Bridges two callback APIs into RxJava emitters. As a SingleOnSubscribe it starts a Gigya
 * forgot-password request for the login id, and a ResponseCallback built from the emitter and the
 * account service settles the Single. As a CompletableOnSubscribe it acknowledges a Google Play
 * purchase through the purchase flow's billing client. Both paths share the three fields with
 * different meanings: target is the Gigya instance or the Purchase, loginId is the login id or the
 * purchase token, and owner is the account service or the purchase flow.
 */
package app.account;

import kotlin.jvm.internal.Intrinsics;
import app.billing.PurchaseFlow;
import billing.BillingResultCallback;
import com.android.billingclient.api.Purchase;
import com.gigya.android.sdk.Gigya;
import com.gigya.android.sdk.GigyaCallback;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.SingleEmitter;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
public final class SingleEmitterAdapter implements io.reactivex.rxjava3.core.SingleOnSubscribe<com.gigya.android.sdk.api.GigyaApiResponse>, io.reactivex.rxjava3.core.CompletableOnSubscribe {
    public final Object target;
    public final String loginId;
    public final Object owner;

    /**
     * RxJava calls this once per subscriber, so each subscription sends its own forgot-password
     * request.
     */
    @Override
    public final void subscribe(SingleEmitter emitter) {
        Gigya target = (Gigya) this.target;
        String loginId = this.loginId;
        GigyaAccountService owner = (GigyaAccountService) this.owner;
        Intrinsics.checkNotNullParameter(target, "$this_forgotPasswordSingle");
        Intrinsics.checkNotNullParameter(loginId, "$loginId");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        target.forgotPassword(loginId, (GigyaCallback) new ResponseCallback(emitter, owner));
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        Purchase purchase = (Purchase) this.target;
        String loginId = this.loginId;
        PurchaseFlow owner = (PurchaseFlow) this.owner;
        // On this path loginId carries the purchase token, which becomes the token of the
        // acknowledge request.
        Intrinsics.checkNotNullParameter(loginId, "$purchaseToken");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Only a purchased purchase that is not acknowledged yet is acknowledged; every other
        // purchase completes at once without a billing call.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams task = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(loginId)
                    .build();
            BillingClient billingClient = owner.billingClient;
            // An unset billingClient throws an UninitializedPropertyAccessException before any
            // billing call, and RxJava turns that into an error of the Completable.
            if (billingClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
            // The Completable ends only when BillingResultCallback, built with kind 1, reports
            // back on the emitter.
            billingClient.acknowledgePurchase(task, new BillingResultCallback(emitter, 1));

        } else {
            emitter.onComplete();
        }
    }

    public SingleEmitterAdapter(Object target, String loginId, Object owner) {
        this.target = target;
        this.loginId = loginId;
        this.owner = owner;
    }
}
