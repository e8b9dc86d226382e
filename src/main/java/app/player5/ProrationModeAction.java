/*
 * Starts one of two asynchronous operations when an RxJava Single is subscribed, chosen by kind,
 * and hands the emitter to an object that completes the Single later. Kind 1 sets account
 * parameters on a Gigya instance, and any other kind registers a pending purchase on a
 * PurchaseFlow. The three operands are stored untyped and cast per branch, so the creator must
 * pass them in the order the chosen branch expects.
 */
package app.player5;

import com.android.billingclient.api.SkuDetails;
import com.gigya.android.sdk.Gigya;

import app.account.GigyaAccountService;
import app.account.ResponseCallback;
import app.billing.PurchaseFlow;
import fr.m6.m6replay.billing.domain.model.StoreBillingProrationMode;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import java.util.Map;

public final class ProrationModeAction implements SingleOnSubscribe {
    /**
     * 1 selects the Gigya account branch; every other value selects the purchase branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void subscribe(SingleEmitter emitter) {
        switch (this.kind) {
            case 1:
                Gigya gigya = (Gigya) this.first;
                Map params = (Map) this.second;
                GigyaAccountService accountService = (GigyaAccountService) this.third;
                // These checks throw before setAccount is called when any operand is null.
                Intrinsics.checkNotNullParameter(gigya, "$this_setAccountSingle");
                Intrinsics.checkNotNullParameter(params, "$params");
                Intrinsics.checkNotNullParameter(accountService, "this$0");
                // The emitter is not signalled here; the ResponseCallback receives it together
                // with the account service.
                gigya.setAccount(params, new ResponseCallback(emitter, accountService));
                return;
            default:
                PurchaseFlow purchaseFlow = (PurchaseFlow) this.first;
                SkuDetails skuDetails = (SkuDetails) this.second;
                StoreBillingProrationMode prorationMode = (StoreBillingProrationMode) this.third;
                Intrinsics.checkNotNullParameter(purchaseFlow, "this$0");
                Intrinsics.checkNotNullParameter(prorationMode, "$prorationMode");
                // Checked as an expression value, so a null skuDetails is reported under the name
                // skuDetails.
                Intrinsics.checkNotNullExpressionValue(skuDetails, "skuDetails");
                // Only the DEFERRED proration mode sets this flag; every other mode passes false.
                boolean deferredPricing = prorationMode == StoreBillingProrationMode.DEFERRED;
                // The Single is not signalled here and stays pending until code holding this
                // PendingPurchaseData uses the emitter.
                purchaseFlow.setPendingPurchase(new PurchaseFlow.PendingPurchaseData(skuDetails, deferredPricing, emitter));
                return;
        }
    }

    public ProrationModeAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
