/*
 * Callback handed a BaseView subtype each time an event is delivered.
 */
package app.observer;

public interface Listener<V extends BaseView> {
    void onEvent(V view);
}
