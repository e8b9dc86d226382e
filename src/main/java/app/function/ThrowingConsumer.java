/*
 * Redeclares RxJava's Consumer accept; SwitchConsumer implements it with a raw type.
 */
package app.function;

@FunctionalInterface
public interface ThrowingConsumer<T> extends io.reactivex.rxjava3.functions.Consumer<T> {
    void accept(T arg) throws Throwable;
}
