/*
 * Base class of the session loaders. It owns the current model, a worker HandlerThread whose
 * messages go to LoaderMessageCallback, and an optional ResultCallback that receives each model's
 * cached value. start creates the worker, replaces the model through refreshIfStale when needed,
 * and queues a fetch when nothing is cached yet.
 */
package app.media.loader;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import callback.ResultCallback;

import fr.m6.m6replay.helper.session.SessionErrorType;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class MediaLoader<S extends LoadRequest, R extends LoadTask<S>> {
    private final static int DEFAULT_STATE = -1;
    public final ResultCallback dataSink;
    public static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final AtomicInteger loadState = new AtomicInteger(DEFAULT_STATE);
    public final AtomicLong lastRequestTime = new AtomicLong(-1L);
    public final AtomicLong requestCount = new AtomicLong(0L);

    public volatile Handler workerHandler;
    public S model;
    public ErrorListener errorListener;

    public MediaLoader(final S model, final ResultCallback dataSink) {
        this.model = model;
        this.dataSink = dataSink;
        // Runs before the subclass fields are assigned. It hands the sink the given model's
        // cachedValue, which is null unless that model was already loaded.
        publish(model);
    }

    public abstract R createLoader(S model, int flags, long readTimeout, long connectTimeout, long cacheTime, long staleTime);

    public abstract S createModel();

    public final void refreshIfStale() {
        // A model that has not loaded yet, or that reports it can still be used, is kept
        final boolean isValid = model != null && (model.cachedValue == null || model.isExpired());
        // A model is replaced only when it has a cached value and its isExpired returns false. The
        // new model starts with no cached value.
        if (!isValid) {
            model = createModel();
        }
    }

    public final void start() {
        // After the first call sets workerHandler, later calls do nothing, so the thread and the
        // first message are created once.
        if (workerHandler == null) {
            final HandlerThread workerThread = new HandlerThread(getClass().getSimpleName(), 1);
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper(), new LoaderMessageCallback(this, 0));
            refreshIfStale();
            if (model != null && model.cachedValue == null) {
                Message.obtain(workerHandler, 0, model).sendToTarget();
            }
        }
    }

    public final void publish(LoadRequest request) {
        if (dataSink != null && request != null) {
            dataSink.accept(request.cachedValue);
        }
    }

    public interface ErrorListener {
        void onError(SessionErrorType errorType);
    }
}
