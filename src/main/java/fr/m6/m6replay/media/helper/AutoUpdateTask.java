package fr.m6.m6replay.media.helper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Polls update() on a background thread every delay milliseconds once started, the first time one
 * delay after start, and hands each result, null included, to onUpdate on the main thread. A poll
 * that throws ends the polling until the next start.
 */
public abstract class AutoUpdateTask<T> {
    private Disposable mDisposable;

    /**
     * Restarts the polling: a running one is stopped first.
     */
    @SuppressWarnings("unchecked")
    public final void start(long delay) {
        stop();
        mDisposable = Observable.interval(delay, delay, TimeUnit.MILLISECONDS, Schedulers.io())
                // Boxed, since a stream cannot carry the null that update may return.
                .map(tick -> new Object[]{update()})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onUpdate((T) result[0]), error -> {
                });
    }

    public final void stop() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * Runs on a background thread.
     */
    public abstract T update();

    /**
     * Runs on the main thread with the result of update.
     */
    public void onUpdate(T data) {
    }
}
