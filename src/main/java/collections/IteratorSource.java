package collections;

import g10.h_2;

/**
 * Source of an h_2 iterator over values of type T.
 */
public interface IteratorSource<T> {
  h_2<T> iterator();
}
