package app.function;

/**
 * Two-argument function that may throw; its method is apply2, not apply.
 */
@FunctionalInterface
public interface ThrowingBiFunction<T1, T2, R> {
    R apply2(T1 arg1, T2 arg2) throws Throwable;
}
