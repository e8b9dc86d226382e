package app.bellavio;

import app.function.ThrowingRunnable;

import bellavio.BellaVioEmpty;

import fr.m6.m6replay.feature.bellavio.BellaVioDataCollector;

/**
 * Each run hands BellaVioEmpty.EMPTY to the collector's status subject. The task keeps no state
 * of its own.
 */
public final class BellaVioTask implements ThrowingRunnable {
    public final BellaVioDataCollector collector;

    public BellaVioTask(BellaVioDataCollector collector) {
        this.collector = collector;
    }

    @Override
    public final void run() {
        collector.statusSubject.f(BellaVioEmpty.EMPTY);
    }
}
