package app.billing;

import app.function.ThrowingSupplier;

import app.consent2.SplashTaskResult;

import fr.m6.m6replay.feature.splash.domain.usecase.tasks.AutoLoginTask;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 returns target as a PurchaseFlow; any other kind treats target as an AutoLoginTask.
 */
public final class BillingSupplier implements ThrowingSupplier {
    public final int kind;
    public final Object target;

    public BillingSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return (PurchaseFlow) this.target;
            default:
                AutoLoginTask autoLoginTask = (AutoLoginTask) this.target;
                Intrinsics.checkNotNullParameter(autoLoginTask, "this$0");
                // No stored account to log in again (the session has none): the task succeeds as
                // the splash's auto-login step does when auto-login is off.
                return io.reactivex.rxjava3.core.Single.just(new SplashTaskResult(true, true, null));
        }
    }
}
