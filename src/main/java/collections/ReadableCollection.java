package collections;

import h10.d_2;

/**
 * Combines IndexedCollection with d_2 and declares no members of its own.
 */
public interface ReadableCollection<T> extends IndexedCollection<T>, d_2 {

}
