/*
 * Redeclares RxJava's Function apply; SwitchFunction implements it with a raw type.
 */
package app.function;

@FunctionalInterface
public interface ThrowingFunction<T, R> extends io.reactivex.rxjava3.functions.Function<T, R> {
    R apply(T arg) throws Throwable;
}
