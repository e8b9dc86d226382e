package transport.events;

import kotlin.jvm.internal.Intrinsics;
import ads.vast.loader.AdLoader;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.function.ThrowingPredicate;
import app.policy.Capping;
import app.playback.PlaybackConstants;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import encoding.StoreEncoding;
import j$.time.Duration;
import java.util.Objects;
import range.ValueRange;

/**
 * Has two roles, chosen by constructor. Built with an SQLiteEventStore, apply deletes events older
 * than cutoffMs. Built with an AdLoader, test checks an elapsed duration. Only the matching method
 * may be called.
 */
public final class ExpiredEventsCleaner implements SQLiteEventStore.a_2, ThrowingPredicate {
    public final long cutoffMs;
    public final Object owner;

    @Override
    public final Object apply(Object obj) {
        SQLiteEventStore eventStore = (SQLiteEventStore) this.owner;
        long j = this.cutoffMs;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        StoreEncoding encoding = SQLiteEventStore.z;
        Objects.requireNonNull(eventStore);
        String[] args = {String.valueOf(j)};
        // Counts the expired events per transport before deleting them.
        boolean z = !(database instanceof SQLiteDatabase);
        // z selects plain database calls or the instrumented wrappers. Both paths run the same SQL
        // with the same argument.
        Cursor rawQuery = z ? database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args) : SQLiteInstrumentation.rawQuery(database, "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);
        // The count has to run first, while the expired rows still exist. Deleting first would
        // leave nothing to count.
        SQLiteEventStore.w0(rawQuery, new ExpiredEventCounter(eventStore));
        String str = "events";
        String str2 = "timestamp_ms < ?";
        if (z) {
            // The result is the number of rows deleted, as reported by delete.
            return database.delete(str, str2, args);
        }
        return SQLiteInstrumentation.delete(database, str, str2, args);
    }

    @Override
    public final boolean test(Object obj) {
        long j = this.cutoffMs;
        AdLoader this$0 = (AdLoader) this.owner;
        final Long l = (Long) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Elapsed time is the tested value minus the stored long. For example, 5000 and 2000 give
        // a duration of 3000 ms.
        final Duration minus = Duration.ofMillis(l - j);
        ValueRange<Duration> durationRange = PlaybackConstants.durationRange;
        Objects.requireNonNull(durationRange);
        Intrinsics.checkNotNullParameter(minus, "value");
        // The elapsed time must lie in the range; a capping, when set, must also accept it.
        final boolean contains = minus.compareTo(durationRange.start) >= 0 && minus.compareTo(durationRange.end) <= 0;
        if (contains) {
            Capping capping = this$0.cache;
            // With no capping, any in-range duration passes. With a capping, it passes only if the
            // capping is not frozen for it.
            return !(capping != null ? !capping.isFrozenFor(minus) : false);
        }
        return false;
    }

    public ExpiredEventsCleaner(long j, AdLoader adLoader) {
        this.cutoffMs = j;
        this.owner = adLoader;
    }

    public ExpiredEventsCleaner(SQLiteEventStore eventStore, long j) {
        this.owner = eventStore;
        this.cutoffMs = j;
    }
}
