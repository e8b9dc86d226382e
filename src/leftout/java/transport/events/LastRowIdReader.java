/*
 * Maps a query cursor to a TimeRange that pairs the first column of its first row with the limit
 * given at construction.
 */
package transport.events;

import android.database.Cursor;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import encoding.StoreEncoding;
import metrics.TimeRange;

public final class LastRowIdReader implements SQLiteEventStore.a_2 {
    public final long limit;

    @Override
    public final Object apply(Object obj) {
        long j = this.limit;
        Cursor cursor = (Cursor) obj;
        StoreEncoding encoding = SQLiteEventStore.z;
        // The result of moveToNext is not checked, so the cursor must hold at least one row before
        // getLong(0) reads it.
        cursor.moveToNext();
        return new TimeRange(cursor.getLong(0), j);
    }

    public LastRowIdReader(long j) {
        this.limit = j;
    }
}
