/*
 * Exposes a MetricStore, records a send attempt from a long, a reason and a string, and resets.
 */
package transport.events;

import metrics.MetricStore;
import metrics.SendAttempt;

public interface EventStoreCallback {
    MetricStore getMetricStore();

    void recordSendAttempt(long j, SendAttempt.Reason reason, String str);

    void reset();
}
