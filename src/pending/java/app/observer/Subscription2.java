/*
 * Ties one StateListener to a StateRegistry. The constructor does not register anything;
 * unsubscribe only removes the listener from the registry's listeners.
 */
package app.observer;

import subscriptions.BaseSubscription;

public final class Subscription2 extends BaseSubscription {
    public final StateRegistry registry;
    public final StateListener listener;

    public Subscription2(final StateRegistry registry, final StateListener listener) {
        this.registry = registry;
        this.listener = listener;
    }

    @Override
    public final void unsubscribe() {
        registry.listeners.remove(listener);
    }
}
