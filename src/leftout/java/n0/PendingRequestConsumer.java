/*
 * Gives one FontResult to every callback waiting on a single cache key. The waiting list is looked
 * up and removed from FontRequestWorker.PENDING_REQUESTS while FontRequestWorker.LOCK is held.
 */
package n0;

import java.util.ArrayList;

public final class PendingRequestConsumer implements p0.a_2 {
    public final String cacheKey;

    public PendingRequestConsumer(String str) {
        this.cacheKey = str;
    }

    @Override
    public final void accept(Object obj) {
        FontRequestWorker.FontResult fontResult = (FontRequestWorker.FontResult) obj;
        ArrayList callbacks;
        synchronized (FontRequestWorker.LOCK) {
            r.g_2<String, ArrayList<p0.a_2<FontRequestWorker.FontResult>>> pending = FontRequestWorker.PENDING_REQUESTS;
            callbacks = pending.getOrDefault(this.cacheKey, null);
            // A key with no list ends the call without notifying anyone.
            if (callbacks == null) {
                return;
            }
            // With the entry removed, a repeated accept for the same key finds no list unless one
            // was added again, and the callbacks are then called in list order.
            pending.remove(this.cacheKey);
        }
        // Waiting callbacks are notified outside the lock
        for (int i = 0; i < callbacks.size(); i++) {
            ((p0.a_2) callbacks.get(i)).accept(fontResult);
        }
    }
}
