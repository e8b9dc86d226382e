/*
 * Handle an Observer receives to ask for n more items or to cancel.
 */
package app.reactive;

public interface Subscription2 {
    void cancel();
    void request(long n);
}
