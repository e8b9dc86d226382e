/*
 * Starts a Play Billing purchase for the SkuDetails it receives and returns a Single. When both
 * the old sku and its purchase token are given, the launch is a subscription update that replaces
 * that purchase with the chosen proration mode; otherwise it is a plain purchase. The returned
 * Single is created from a ProrationModeAction bound to the same flow, product and mode.
 */
package app.billing;

import android.app.Activity;


import app.function.ThrowingFunction;

import app.player5.ProrationModeAction;


import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import fr.m6.m6replay.billing.domain.model.StoreBillingProrationMode;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseFlowLauncher implements ThrowingFunction {
    public final PurchaseFlow owner;
    public final Activity activity;
    /**
     * Both null means no existing purchase is replaced.
     */
    public final String oldSku;
    public final String oldPurchaseToken;
    public final StoreBillingProrationMode prorationMode;

    public PurchaseFlowLauncher(PurchaseFlow purchaseFlow, Activity activity, String str, String str2, StoreBillingProrationMode storeBillingProrationMode) {
        this.owner = purchaseFlow;
        this.activity = activity;
        this.oldSku = str;
        this.oldPurchaseToken = str2;
        this.prorationMode = storeBillingProrationMode;
    }

    @Override
    public final Object apply(Object obj) {
        PurchaseFlow purchaseFlow = this.owner;
        Activity activity = this.activity;
        String str = this.oldSku;
        String str2 = this.oldPurchaseToken;
        StoreBillingProrationMode storeBillingProrationMode = this.prorationMode;
        SkuDetails skuDetails = (SkuDetails) obj;
        Intrinsics.checkNotNullParameter(purchaseFlow, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(storeBillingProrationMode, "$prorationMode");
        int i2;
        // If either value is missing the token is cleared, so a sku without a token, or the
        // reverse, falls back to a plain purchase with no update params.
        if (str == null || str2 == null) {
            str2 = null;
            i2 = 0;
        } else {
            // Ordinal n is sent as proration mode n for 0 to 4, e.g. the third constant (ordinal
            // 2) sends 2. This ties the mode sent to the enum's declaration order, and a sixth
            // constant would throw NoWhenBranchMatchedException.
            switch (storeBillingProrationMode.ordinal()) {
                case 0:
                    i2 = 0;
                    break;
                case 1:
                    i2 = 1;
                    break;
                case 2:
                    i2 = 2;
                    break;
                case 3:
                    i2 = 3;
                    break;
                case 4:
                    i2 = 4;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setSkuDetails(skuDetails);
        if (str2 != null) {
            builder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldSkuPurchaseToken(str2).setReplaceSkusProrationMode(i2).build());
        }
        BillingClient billingClient = purchaseFlow.billingClient;
        // Launching before PurchaseFlow assigns billingClient throws
        // UninitializedPropertyAccessException instead of returning a Single.
        if (billingClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        // Every launch failure is reported through the billing client's purchases listener.
        billingClient.launchBillingFlow(activity, builder.build());
        // Reached on every path that does not throw; launch rejections travel through the purchases
        // listener, not through this return value.
        return io.reactivex.rxjava3.core.Single.create(new ProrationModeAction(purchaseFlow, skuDetails, storeBillingProrationMode, 2));
    }
}
