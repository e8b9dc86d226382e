package scope;

import javax.inject.Provider;

/**
 * Memoizes the first value from the backing provider using double-checked locking on this
 * instance.
 */
public final class ScopedProvider<T> implements Provider<T> {
  /** Sentinel value to detect recursive calls. */
  public static final Object UNINITIALIZED = new Object();

  /** The backing provider. */
  public volatile Provider<T> provider;

  /** The memoized value. */
  public volatile Object instance = UNINITIALIZED;

  public ScopedProvider(Provider<T> provider) {
    this.provider = provider;
  }

  @Override
  public final T get() {
    // Reads the volatile field once so the fast path does only one volatile read.
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        // Re-read under the lock, because another thread may have memoized a value while this one
        // waited.
        result = instance;
        if (result == UNINITIALIZED) {
          result = provider.get();
          // A recursive get() on this thread may already have set instance; a different result
          // throws, and the same result is accepted.
          checkSameResult(instance, result);
          instance = result;

          // The backing provider is no longer needed once the value is memoized.
          provider = null;
        }
      }
    }

    //noinspection unchecked
    return (T) result;
  }

  public static Object checkSameResult(Object first, Object second) {
    if (first != UNINITIALIZED && first != second) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning "
              + "different results: "
              + first
              + " & "
              + second
              + ". This "
              + "is likely due to a circular dependency.");
    }
    return second;
  }
}
