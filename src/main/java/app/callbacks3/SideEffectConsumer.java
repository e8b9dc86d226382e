/*
 * Runs a fixed side effect on the emitted value according to kind, through six shared instances.
 * Two are no-ops for ignoring errors; the others set the NewRelic user id, close a billing
 * connection, handle loaded remote config, and close an install referrer connection.
 */
package app.callbacks3;

import app.function.ThrowingConsumer;

import billing.BillingManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.newrelic.agent.android.NewRelic;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;

import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SideEffectConsumer implements ThrowingConsumer {
    public final int kind;
    /**
     * A no-op; MappingFunction uses it in doOnError so that save failures are neither logged nor
     * rethrown.
     */
    public static final SideEffectConsumer IGNORE_ERROR = new SideEffectConsumer(0);
    public static final SideEffectConsumer SET_USER_ID = new SideEffectConsumer(1);
    public static final SideEffectConsumer END_BILLING_CONNECTION = new SideEffectConsumer(2);
    public static final SideEffectConsumer LOG_REMOTE_CONFIG = new SideEffectConsumer(3);
    public static final SideEffectConsumer IGNORE_ERROR_ALT = new SideEffectConsumer(4);
    public static final SideEffectConsumer END_INSTALL_REFERRER = new SideEffectConsumer(5);

    public SideEffectConsumer(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch(this.kind) {
            case 0: {
                return;
            }
            case 1: {
                NewRelic.setUserId((String)obj);
                return;
            }
            case 2: {
                // The billing client must have been set up before the connection is ended; if it
                // is null, this throws an uninitialized property error.
                com.android.billingclient.api.BillingClient billingClient = ((BillingManager)obj).billingClient;
                if(billingClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
                billingClient.endConnection();
                return;
            }
            case 3: {
                Map config = (Map)obj;
                io.reactivex.rxjava3.core.Single logTag = ConfigLoaderImpl.emptyMapSource;
                String.format(Locale.US, "Loaded remote config (%d keys)", Integer.valueOf(config.size()));
                return;
            }
            case 4: {
                return;
            }
            // Kind 5, and any kind not listed above, casts the value to InstallReferrerClient and
            // ends its connection.
            default: {
                ((InstallReferrerClient)obj).endConnection();
            }
        }
    }
}
