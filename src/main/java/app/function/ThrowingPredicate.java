/*
 * Redeclares RxJava's Predicate test, allowing implementations to throw any Throwable.
 */
package app.function;

@FunctionalInterface
public interface ThrowingPredicate<T> extends io.reactivex.rxjava3.functions.Predicate<T> {
    boolean test(T arg) throws Throwable;
}
