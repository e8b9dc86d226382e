/*
 * Runs the account task's content cache initialization as a Callable and reports the outcome as a
 * SplashTaskResult whose second flag carries the value ContentCache.init returned.
 */
package app.consent2;

import kotlin.jvm.internal.Intrinsics;

import app.data.ContentCache;

import fr.m6.m6replay.feature.splash.domain.usecase.tasks.AccountTask;

import java.util.concurrent.Callable;

public final class AccountTaskCallable implements Callable {
    public final AccountTask task;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        boolean initialized = false;
        AccountTask accountTask = this.task;
        Intrinsics.checkNotNullParameter(accountTask, "this$0");
        try {
            initialized = ContentCache.init(accountTask.context, accountTask.config, accountTask.playerConfig);
        } catch (Exception ignored) {
            // A failed initialization is reported as an unsuccessful result.
        }
        // The first flag is always true and the payload null; only the second flag varies, staying
        // false when init threw.
        return new SplashTaskResult(true, initialized, null);
    }

    public AccountTaskCallable(AccountTask accountTask) {
        this.task = accountTask;
    }
}
