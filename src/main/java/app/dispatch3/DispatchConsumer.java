/*
 * Runs one of five side effects on values from an RxJava stream, chosen by the kind fixed at
 * construction and exposed as shared static instances. Kind 0 ends a BillingManager's client
 * connection, kinds 1 to 3 take a Throwable, and any other kind clears the shared TV program
 * cache.
 */
package app.dispatch3;

import kotlin.jvm.internal.Intrinsics;

import app.data.TvProgramCache;

import billing.BillingManager;

import fr.m6.m6replay.feature.offline.download.OfflineImagesContentProvider;

import io.reactivex.rxjava3.functions.Consumer;
import java.util.Optional;

import java.util.Objects;

public final class DispatchConsumer implements Consumer {

    // Selects which of the shared consumer bodies runs in accept().
    public final int kind;

    public DispatchConsumer(int kind) {
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void accept(Object source) {
        // Each branch casts source to the type it expects first, so pairing a kind with the wrong
        // input fails with ClassCastException.
        switch (this.kind) {
            case 0:
                com.android.billingclient.api.BillingClient billingClient = ((BillingManager) source).billingClient;
                // A null billingClient is reported by name through Intrinsics.m and never reaches
                // the endConnection() call.
                if (billingClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
                billingClient.endConnection();
                return;
            case 1:
                Throwable tr = (Throwable) source;
                return;
            case 2:
                Throwable throwable = (Throwable) source;
                OfflineImagesContentProvider.Companion companion = OfflineImagesContentProvider.Companion;
                return;
            case 3:
                // Throws NullPointerException for a null throwable; a non-null one is accepted
                // with no further effect.
                Objects.requireNonNull((Throwable)source);
                return;
            // Any kind outside 0 to 3, such as 4, lands here and empties the cache whatever the
            // Optional holds.
            default:
                Optional optional = (Optional) source;
                TvProgramCache.programCache.clear();
                return;
        }
    }

    public static final DispatchConsumer KIND_BILLING_CLOSE = new DispatchConsumer(0);

    public static final DispatchConsumer KIND_ERROR_LOG = new DispatchConsumer(1);

    public static final DispatchConsumer KIND_OFFLINE_CLEAR = new DispatchConsumer(2);

    public static final DispatchConsumer KIND_REQUIRE_NON_NULL = new DispatchConsumer(3);

    public static final DispatchConsumer KIND_CLEAR_PAGES = new DispatchConsumer(4);
}
