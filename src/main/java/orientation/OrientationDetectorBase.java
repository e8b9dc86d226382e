/*
 * Picks one concrete detector at construction and forwards enable, disable and isSupported to it.
 * From API 24 the sensor detector is tried first. The legacy listener detector replaces it when it
 * reports no sensor, and it is the only choice below API 24.
 */
package orientation;

import android.content.Context;
import android.os.Build;

public abstract class OrientationDetectorBase implements OrientationDetector {

    public OrientationDetector delegate;

    public OrientationDetectorBase(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.delegate = new Api24OrientationDetector(this, context);
        }

        if (this.delegate == null || !this.delegate.isSupported()) {
            this.delegate = new LegacyFallbackDetector(this, context);
        }
    }

    @Override
    public final void enable() {
        delegate.enable();
    }

    @Override
    public final boolean isSupported() {
        return delegate.isSupported();
    }

    @Override
    public final void disable() {
        delegate.disable();
    }
}
