package app.function;

/**
 * Single-argument consumer whose body may throw any Throwable, checked included.
 */
@FunctionalInterface
public interface ThrowingConsumer<T> {
    void accept(T arg) throws Throwable;
}
