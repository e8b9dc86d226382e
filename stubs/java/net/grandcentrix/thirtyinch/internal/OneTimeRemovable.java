// Stand-in for ThirtyInch's internal OneTimeRemovable: a registration whose removal runs once.
package net.grandcentrix.thirtyinch.internal;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class OneTimeRemovable {
    public final AtomicBoolean removed = new AtomicBoolean(false);

    public abstract void onRemove();

    public void remove() {
        if (removed.compareAndSet(false, true)) {
            onRemove();
        }
    }
}
