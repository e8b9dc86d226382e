/*
 * Provides two shared instances. Kind 1 reacts to connection changes by clearing ContentCache and,
 * on a connect event, starting a ContentLoadTask in the background.
 */
package app.config3;

import android.os.AsyncTask;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import app.data.ContentCache;
import app.data.ContentLoadTask;
import account.NavigationEvent;

/**
 * Kind 0 ignores its value. Any other kind expects a NavigationEvent and acts only on Connected
 * (reload) and Disconnected (clear); other events are ignored.
 */
public final class EventConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public static final EventConsumer ZERO_INSTANCE = new EventConsumer(0);
    public static final EventConsumer ONE_INSTANCE = new EventConsumer(1);
    public final int kind;

    public EventConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object arg) {
        if (kind == 0) {
            io.reactivex.rxjava3.core.Single emptySource = ConfigLoaderImpl.emptyMapSource;
        } else {
            NavigationEvent event = (NavigationEvent) arg;
            CopyOnWriteArrayList cache = ContentCache.subscribedPrograms;
            if (event instanceof NavigationEvent.Connected) {
                // Caches are cleared before the task starts, so the reload begins from empty
                // caches.
                ContentCache.clearCaches();
                ContentLoadTask task = new ContentLoadTask();

                Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                Void[] params = new Void[0];

                // The task runs on AsyncTask's shared thread pool with no parameters and is
                // started through the New Relic instrumentation helper.
                AsyncTaskInstrumentation.executeOnExecutor(task, executor, params);
            } else if (event instanceof NavigationEvent.Disconnected) {
                // Disconnected only clears the caches and starts no reload.
                ContentCache.clearCaches();
            }
        }
    }
}
