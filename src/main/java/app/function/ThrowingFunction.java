package app.function;

/**
 * Single-argument function whose body may throw any Throwable, checked included.
 */
@FunctionalInterface
public interface ThrowingFunction<T, R> {
    R apply(T arg) throws Throwable;
}
