/*
 * Minimal container contract: clear, a membership test, an emptiness check, and a take that may
 * throw any Throwable.
 */
package collections;

public interface ClearableCollection<T> {
  void clear();

  boolean contains(T paramT);

  boolean isEmpty();

  T take() throws Throwable;
}
