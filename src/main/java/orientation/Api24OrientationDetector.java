/*
 * Sensor-based detector chosen from API 24. It forwards each angle to its owner, which must be an
 * OrientationLockController or the cast fails.
 */
package orientation;

import android.content.Context;

public final class Api24OrientationDetector extends SensorOrientationDetector {

    public final OrientationDetectorBase owner;

    public Api24OrientationDetector(OrientationDetectorBase owner, Context context) {
        super(context);

        this.owner = owner;
    }

    public final void dispatchOrientation(int degrees) {
        ((OrientationLockController) owner).handleOrientation(degrees);
    }
}
