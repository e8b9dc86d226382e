/*
 * Redeclares RxJava's BiConsumer accept so lambdas may throw any Throwable.
 */
package app.function;

@FunctionalInterface
public interface ThrowingBiConsumer<T1, T2> extends io.reactivex.rxjava3.functions.BiConsumer<T1, T2> {
    void accept(T1 arg1, T2 arg2) throws Throwable;
}
