/*
 * Callback receiving a StateRegistry.State together with a foreground flag.
 */
package app.observer;

public interface StateListener {
    void onStateChanged(StateRegistry.State state, boolean isInForeground);
}
