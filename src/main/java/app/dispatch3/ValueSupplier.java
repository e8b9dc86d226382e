package app.dispatch3;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import billing.BillingManager;

import com.obnomex.component.layout.model.Layout;

import fr.m6.m6replay.loader.usecase.GetInstallReferrerUrlUseCase;

import io.reactivex.rxjava3.functions.Supplier;
/**
 * Kinds 0 and 1 return the target unchanged. Any other kind builds an InstallReferrerClient from
 * the use case's context.
 */
public final class ValueSupplier implements Supplier {

    // Selects which of the shared supplier bodies runs in get().
    public final int kind;

    public final Object target;

    public ValueSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return (BillingManager) this.target;
            case 1:
                return (Layout)this.target;
        }
        GetInstallReferrerUrlUseCase useCase = (GetInstallReferrerUrlUseCase) this.target;
        Intrinsics.checkNotNullParameter(useCase, "this$0");

        Context context = useCase.context;
        // A null context is rejected with IllegalArgumentException rather than passed on.
        return com.android.installreferrer.api.InstallReferrerClient.newBuilder(context).build();

    }
}
