/*
 * Registers a BaseView listener, returning a value of that listener's type.
 */
package app.observer;

public interface ObserverRegistry {
    <V extends BaseView> V addListener(V listener);
}
