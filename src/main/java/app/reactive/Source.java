/*
 * Producer of items of type T that pushes them to a subscribed Observer.
 */
package app.reactive;

public interface Source<T> {
    void subscribe(Observer<? super T> observer);
}
