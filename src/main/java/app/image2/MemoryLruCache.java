/*
 * LRU cache that weighs each entry by its recorded size instead of counting entries.
 */
package app.image2;

import android.util.LruCache;

public final class MemoryLruCache extends LruCache<String, MemoryCache.CacheEntry> {

    public MemoryLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(String key, MemoryCache.CacheEntry value) {
        long size = value.size;
        // LruCache needs an int weight, so a size of 3,000,000,000 counts as Integer.MAX_VALUE.
        return size > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) size;
    }
}
