package app.function;

/**
 * Two-argument test that may throw; its method is test2, not test.
 */
@FunctionalInterface
public interface ThrowingBiPredicate<T1, T2> {
    boolean test2(T1 arg1, T2 arg2) throws Throwable;
}
