/*
 * Holds back every value, error and completion of a source until a fixed delay after subscription
 * has passed, using one computation-scheduler worker per subscriber. DelayedObserver stamps the
 * start time in onSubscribe, and each later signal is scheduled on the worker for whatever is left
 * of the delay, so signals arriving after the delay go out at once. Errors and completion dispose
 * the worker once delivered.
 */
package app.rx;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Holds back every signal of the source until three seconds have passed since subscription.
 */
public final class DelayedObservable<T> extends Observable<T> {

    public final ObservableSource<T> source;
    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    /**
     * Fixes the delay at three seconds on Schedulers.computation(); this constructor takes no
     * timing arguments.
     */
    public DelayedObservable(ObservableSource<T> source) {
        this.source = source;
        this.delay = 3L;
        this.unit = TimeUnit.SECONDS;
        this.scheduler = Schedulers.computation();
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        // A fresh worker per subscription keeps each subscriber's delayed signals on their own
        // worker and lets dispose cancel only those.
        Scheduler.Worker worker = scheduler.createWorker();
        source.subscribe(new DelayedObserver<>(observer, delay, unit, worker));
    }

    public static final class DelayedObserver<T> implements Observer<T>, Disposable {

        public final Observer<? super T> downstream;
        public final long delay;
        public final TimeUnit unit;
        public final Scheduler.Worker worker;

        public Disposable upstream;
        public long startTime;

        public DelayedObserver(Observer<? super T> downstream, long delay, TimeUnit unit,
                         Scheduler.Worker worker) {
            this.downstream = downstream;
            this.delay = delay;
            this.unit = unit;
            this.worker = worker;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // DisposableHelper.validate rejects a second subscription, so upstream and startTime
            // are set once.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                // The start time is stamped before downstream.onSubscribe, so remainingDelay has a
                // valid base for any signal that follows.
                startTime = worker.now(unit);
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            // Every signal arriving before the delay ends is due at startTime plus delay, so such
            // signals are released together at that moment; later ones are due immediately.
            worker.schedule(() -> downstream.onNext(t), remainingDelay(), unit);
        }

        @Override
        public final void onError(Throwable e) {
            worker.schedule(() -> {
                try {
                    downstream.onError(e);
                } finally {
                    // The worker is disposed after the terminal signal even if the downstream
                    // throws, which also makes isDisposed report true.
                    worker.dispose();
                }
            }, remainingDelay(), unit);
        }

        @Override
        public final void onComplete() {
            worker.schedule(() -> {
                try {
                    downstream.onComplete();
                } finally {
                    worker.dispose();
                }
            }, remainingDelay(), unit);
        }

        // Time left until the delay, counted from subscription, has elapsed.
        public final long remainingDelay() {
            // With delay 3, startTime 100 and now 101 this gives 3 - 101 + 100 = 2; at now 105 it
            // is -2, clamped to 0.
            return Math.max(0L, delay - worker.now(unit) + startTime);
        }

        @Override
        public final void dispose() {
            // Disposing the worker drops the signals still waiting on it, so none reach the
            // downstream after dispose.
            upstream.dispose();
            worker.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return worker.isDisposed();
        }
    }
}
