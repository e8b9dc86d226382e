package collections;

import app.function.i_2;

@FunctionalInterface
public interface SafeGetter<T> extends i_2<T> {
  /**
   * Redeclared without a throws clause, so implementations cannot throw checked exceptions.
   */
  @Override
  T get();
}
