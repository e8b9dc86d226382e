/*
 * Redeclares RxJava's four-argument Function4 apply, allowing implementations to throw any
 * Throwable.
 */
package app.function;

@FunctionalInterface
public interface ThrowingQuadFunction<T1, T2, T3, T4, R> extends io.reactivex.rxjava3.functions.Function4<T1, T2, T3, T4, R> {
    R apply(T1 arg1, T2 arg2, T3 arg3, T4 arg4) throws Throwable;
}
