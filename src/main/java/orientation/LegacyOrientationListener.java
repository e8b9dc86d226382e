/*
 * Platform orientation listener at normal sensor delay. It passes every angle to its detector,
 * including -1 when the device lies flat, and the controller ignores that value.
 */
package orientation;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

public final class LegacyOrientationListener extends OrientationEventListener {

    public final LegacyOrientationDetector detector;

    public LegacyOrientationListener(LegacyOrientationDetector detector, Context context) {

        super(context, SensorManager.SENSOR_DELAY_NORMAL);

        this.detector = detector;
    }

    @Override
    public final void onOrientationChanged(int degrees) {
        ((LegacyFallbackDetector) detector).dispatchOrientation(degrees);
    }
}
