package app.bellavio;

import app.function.ThrowingRunnable;

import fr.m6.m6replay.feature.bellavio.data.model.BellaVioNotReady;

import fr.m6.m6replay.feature.bellavio.BellaVioDataCollector;

/**
 * Each run hands BellaVioNotReady to the collector's status subject. The task keeps no state
 * of its own.
 */
public final class BellaVioTask implements ThrowingRunnable {
    public final BellaVioDataCollector collector;

    public BellaVioTask(BellaVioDataCollector collector) {
        this.collector = collector;
    }

    @Override
    public final void run() {
        collector.getStatusSubject().onNext(BellaVioNotReady.INSTANCE);
    }
}
