/*
 * Narrows RxJava's Supplier so that get declares no checked Throwable.
 */
package collections;

import io.reactivex.rxjava3.functions.Supplier;

@FunctionalInterface
public interface SafeGetter<T> extends Supplier<T> {
  @Override
  T get();
}
