package collections;

import app.reactive.c_2;

/**
 * Combines IndexedCollection with c_2 and declares no members of its own.
 */
public interface IndexedSource<T> extends IndexedCollection<T>, c_2 {

}
