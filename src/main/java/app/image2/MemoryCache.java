/*
 * Owns the string-keyed LRU of drawables with their recorded sizes. It keeps the application
 * context rather than the caller's. The cache limit is the smaller of a fixed cap and an eighth of
 * the heap.
 */
package app.image2;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class MemoryCache {

    public static final class CacheEntry {

        public final Drawable drawable;
        public final long size;

        public CacheEntry(Drawable drawable, long size) {
            this.drawable = drawable;
            this.size = size;
        }
    }

    private static final long MAX_MEMORY_CACHE_SIZE = 10485760L; // 10MB

    public final Context context;
    public final MemoryLruCache memory;

    public MemoryCache(Context context) {

        this.context = context.getApplicationContext();

        // At most 10MB or an eighth of the Java heap, whichever is smaller
        long maxMemory = Runtime.getRuntime().maxMemory() / 8;
        // The minimum never exceeds the fixed cap, so the int cast cannot overflow. For example, a
        // 64MB heap gives 8,388,608, which is below 10,485,760 and is used.
        int maxMemoryCacheSize = (int) Math.min(MAX_MEMORY_CACHE_SIZE, maxMemory);
        this.memory = new MemoryLruCache(maxMemoryCacheSize);
    }
}
