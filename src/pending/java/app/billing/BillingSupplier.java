package app.billing;

import app.function.ThrowingSupplier;

import app.functions3.ResultMapper;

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
                // Reported before autoLogin is called, so every get is tagged even if login later
                // fails.
                autoLoginTask.taggingPlan.reportAutoLogin();
                return autoLoginTask.userManager.autoLogin().map(ResultMapper.AUTO_LOGIN_RESULT);
        }
    }
}
