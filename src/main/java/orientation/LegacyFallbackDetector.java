/*
 * Listener-based detector used when the sensor detector is missing or unsupported. It forwards
 * each angle to its owner, which must be an OrientationLockController.
 */
package orientation;

import android.content.Context;

public final class LegacyFallbackDetector extends LegacyOrientationDetector {

    public final OrientationDetectorBase owner;

    public LegacyFallbackDetector(OrientationDetectorBase owner, Context context) {
        super(context);

        this.owner = owner;
    }

    public final void dispatchOrientation(int degrees) {
        ((OrientationLockController) owner).handleOrientation(degrees);
    }
}
