package collections;

import g10.g_2;

/**
 * Adds a single query, isReady, to g_2; nothing else declared.
 */
public interface ResettableSupplier<T> extends g_2<T> {
    boolean isReady();
}
