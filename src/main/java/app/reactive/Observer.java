/*
 * Callbacks a Source uses to hand over a Subscription2, items, an error or completion.
 */
package app.reactive;

public interface Observer<T> {
    void onComplete();
    void onError(Throwable throwable);

    void onNext(T item);
    void onSubscribe(Subscription2 subscription);
}
