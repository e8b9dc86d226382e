/*
 * Redeclares RxJava's Supplier get, allowing implementations to throw any Throwable.
 */
package app.function;

@FunctionalInterface
public interface ThrowingSupplier<T> extends io.reactivex.rxjava3.functions.Supplier<T> {
    T get() throws Throwable;
}
