package collections;

import io.reactivex.rxjava3.core.Observable;

/**
 * Source of an Observable supplier over values of type T.
 */
public interface SupplierSource<T> {
  Observable<T> supplier();
}
