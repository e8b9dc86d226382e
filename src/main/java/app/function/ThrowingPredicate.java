package app.function;

/**
 * Single-argument test whose body may throw any Throwable, checked included.
 */
@FunctionalInterface
public interface ThrowingPredicate<T> {
    boolean test(T arg) throws Throwable;
}
