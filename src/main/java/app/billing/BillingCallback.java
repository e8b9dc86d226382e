/*
 * Runs one of two fixed actions picked by kind: END_CONNECTION closes the billing client of a
 * PurchaseFlow, while LOG_CONFIG, or any kind other than 0, builds a key-count message for a
 * CustomizerResponse.
 */
package app.billing;

import app.function.ThrowingConsumer;

import customizer.CustomizerResponse;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class BillingCallback implements ThrowingConsumer {
    public static final BillingCallback END_CONNECTION = new BillingCallback(0);
    public static final BillingCallback LOG_CONFIG = new BillingCallback(1);
    public final int kind;

    public BillingCallback(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                PurchaseFlow purchaseFlow = (PurchaseFlow) obj;
                com.android.billingclient.api.BillingClient billingClient = purchaseFlow.billingClient;
                if (billingClient != null) {
                    billingClient.endConnection();
                    return;
                } else {
                    // billingClient is still unset here; this call always throws, so the throw
                    // null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
            default:
                CustomizerResponse customizerResponse = (CustomizerResponse) obj;
                io.reactivex.rxjava3.core.Single emptyMapSource = ConfigLoaderImpl.emptyMapSource;
                // A response with 3 entries gives "Loaded config from profile customizer (3
                // keys)".
                String.format(Locale.US, "Loaded config from profile customizer (%d keys)", new Object[]{Integer.valueOf(customizerResponse.response.size())});
                return;
        }
    }
}
