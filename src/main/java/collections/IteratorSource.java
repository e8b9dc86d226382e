package collections;

import io.reactivex.rxjava3.core.Maybe;

/**
 * Source of an Maybe iterator over values of type T.
 */
public interface IteratorSource<T> {
  Maybe<T> iterator();
}
