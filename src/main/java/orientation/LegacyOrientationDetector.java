/*
 * Wraps a LegacyOrientationListener built in the constructor and forwards support checks, enable
 * and disable to it. The listener casts this detector to LegacyFallbackDetector, so that subclass
 * is the one its callbacks reach.
 */
package orientation;

import android.content.Context;

/** Provides screen rotation monitoring through an orientation event listener */
public abstract class LegacyOrientationDetector implements OrientationDetector {

    public LegacyOrientationListener listener;

    public LegacyOrientationDetector(Context context) {
        listener = new LegacyOrientationListener(this, context);
    }

    @Override
    public final boolean isSupported() {
        return listener.canDetectOrientation();
    }

    @Override
    public final void enable() {
        listener.enable();
    }

    @Override
    public final void disable() {
        listener.disable();
    }

}
