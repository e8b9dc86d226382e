/*
 * Wraps an observable source so that every item, error and completion is delivered no earlier than
 * a fixed delay after subscription, rather than a fixed delay after each event. Subscribing
 * creates one worker on the computation scheduler and hands the source an observer that records
 * the subscription time. Each event is then rescheduled on that worker for whatever part of the
 * delay is still left, or immediately once it has passed. Terminal events dispose the worker after
 * delivery, and disposing the observer cancels both upstream and any emission still pending.
 */
package fr.m6.m6replay.common.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Delay the emission of the next event by delay minus the time waited by the operator previous to sending it.
 */
public class ObservableDelayRemaining<T> extends Observable<T> {

    public final ObservableSource<T> source;
    public final long delay;
    public final TimeUnit unit;
    /**
     * Always the computation scheduler; the constructor takes no scheduler argument.
     */
    public final Scheduler scheduler;

    public ObservableDelayRemaining(ObservableSource<T> source, long delay, TimeUnit unit) {
        this.source = source;
        this.delay = delay;
        this.unit = unit;
        this.scheduler = Schedulers.computation();
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        // A fresh worker per subscription, so each subscriber measures its own start time, and
        // disposing that worker drops only its own pending emissions.
        Scheduler.Worker worker = scheduler.createWorker();
        source.subscribe(new DelayObserver<>(observer, delay, unit, worker));
    }

    public static final class DelayObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super T> actual;
        public final long delay;
        public final TimeUnit unit;
        public final Scheduler.Worker worker;

        public Disposable upstream;

        public long subscribeTime;

        public DelayObserver(Observer<? super T> actual, long delay, TimeUnit unit, Scheduler.Worker worker) {
            this.actual = actual;
            this.delay = delay;
            this.unit = unit;
            this.worker = worker;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Accepts only the first upstream disposable; a second onSubscribe is rejected.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                // Read from the worker's clock in the configured unit; every remaining-time
                // calculation is measured against this value.
                subscribeTime = worker.now(unit);

                // Passes this object downstream, so a downstream dispose reaches both upstream and
                // the worker.
                actual.onSubscribe(this);
            }
        }

        @Override
        public void onNext(final T t) {
            worker.schedule(new Runnable() {
                @Override
                public void run() {
                    actual.onNext(t);
                }
            }, getRemainingTime(), unit);
        }

        @Override
        public void onError(final Throwable t) {
            // The finally block releases the worker even if the downstream error handler throws.
            worker.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        actual.onError(t);
                    } finally {
                        worker.dispose();
                    }
                }
            }, getRemainingTime(), unit);
        }

        @Override
        public void onComplete() {
            // Completion uses the same remaining-time rule, so an empty source still completes
            // only after the delay.
            worker.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        actual.onComplete();
                    } finally {
                        worker.dispose();
                    }
                }
            }, getRemainingTime(), unit);
        }

        public final long getRemainingTime() {
            // Remaining time is delay minus the time elapsed since subscription, floored at zero;
            // with delay 500 ms, an event at 200 ms waits 300 ms and one at 700 ms waits 0. The
            // target instant is therefore the later of subscription plus delay and now.
            return Math.max(0L, delay - worker.now(unit) + subscribeTime);
        }

        @Override
        public void dispose() {
            // Disposing the worker also cancels emissions already scheduled but not yet run.
            upstream.dispose();
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            // Also reports true after a terminal event has been delivered, because that disposes
            // the worker.
            return worker.isDisposed();
        }
    }

}
