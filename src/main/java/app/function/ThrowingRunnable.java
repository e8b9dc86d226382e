/*
 * Redeclares RxJava's Action run; SwitchRunnable implements it with a raw type.
 */
package app.function;

@FunctionalInterface
public interface ThrowingRunnable extends io.reactivex.rxjava3.functions.Action {
    void run() throws Throwable;
}
