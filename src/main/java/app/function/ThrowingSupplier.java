package app.function;

/**
 * Value supplier whose body may throw any Throwable, checked included.
 */
@FunctionalInterface
public interface ThrowingSupplier<T> {
    T get() throws Throwable;
}
