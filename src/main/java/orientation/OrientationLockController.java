package orientation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

/**
 * Holds the orientation detection logic to determine when a device is no longer in the orientation
 * that is locked. When that happens it applies the auto rotation lock to allow free rotation, only
 * if auto rotation is activated on the system settings.
 *
 * @see OrientationLockManager (the class where the lock happens)
 */
public final class OrientationLockController extends OrientationDetectorBase {

    public final OrientationLockManager lockManager;
    public final Activity activity;

    public OrientationLockController(OrientationLockManager lockManager, Context context, Activity activity) {
        super(context);
        this.lockManager = lockManager;
        this.activity = activity;
    }

    /**
     * Releases the lock once the device is within 15 degrees of lockedOrientation, taken modulo
     * 180, and only while auto-rotate is on.
     */
    public final void handleOrientation(int degrees) {
        OrientationLockManager lockManager = this.lockManager;
        Activity activity = this.activity;
        boolean someCondition;
        // -1 means no reading, so the lock is kept.
        if (degrees != -1) {
            // For example, with lockedOrientation 90 and degrees 275, mod is 95, which lies in 75
            // to 105, so the lock is released.
            int mod = degrees % 180;
            int mod180 = (mod + 180);
            int modMinus180 = (mod - 180);
            int extremeA = lockManager.lockedOrientation - 15;
            int extremeB = lockManager.lockedOrientation + 15;

            if (extremeA <= mod && mod <= extremeB || extremeA <= mod180 && mod180 <= extremeB
                    || extremeA <= modMinus180 && modMinus180 <= extremeB) {
                someCondition = SystemRotationSettings.isAutoRotateEnabled(activity);
            } else {
                someCondition = false;
            }
        } else {
            someCondition = false;
        }

        if (someCondition) {
            // remove the lock and stop all orientation detectors
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            lockManager.stopDetector();
        }
    }
}
