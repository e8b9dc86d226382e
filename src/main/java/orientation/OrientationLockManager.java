/*
 * Locks an activity to sensor portrait or landscape and decides when to release the lock. register
 * keeps per-activity state in a weak map. The first listener for an activity starts an
 * ActivityLockState, which observes the system auto-rotate setting and releases the lock at once
 * if auto-rotate is on. applyLock records the locked angle and can start a single
 * OrientationLockController, which releases the lock when the sensor comes near that angle;
 * stopDetector tears it down. The controller and lockedOrientation are shared by all activities.
 */
package orientation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Display;
import android.view.Surface;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.WeakHashMap;

public final class OrientationLockManager {

    /**
     * Lazy holder: INSTANCE is built on first access, and JVM class initialization runs that
     * creation once.
     */
    public static final class SingletonHolder {
        public static final OrientationLockManager INSTANCE = new OrientationLockManager();
    }

    /**
     * Holds listener and observer info for each Activity
     */
    public final class ActivityLockState
            implements SystemRotationSettings.RotationCallback {

        /** Requested orientation of the activity when this state was created */
        public final int initialOrientation;
        /**
         * Listeners registered for this activity. register ignores duplicates, and start runs when
         * the set grows from empty.
         */
        public final HashSet observers = new HashSet<>();
        /**
         * Holds the content observer registration, and start unregisters the previous observer
         * before adding a new one.
         */
        public SystemRotationSettings settingsHelper;
        /**
         * Weak so this state does not keep the activity alive, which is why every use checks for
         * null.
         */
        public WeakReference<Activity> activityRef;
        /**
         * True when auto-rotate was off at the last start. RotationSettingObserver restarts only
         * states with this flag set.
         */
        public boolean locked;

        public ActivityLockState(Activity activity) {
            activityRef = new WeakReference<>(activity);
            initialOrientation = activity.getRequestedOrientation();
            this.settingsHelper = new SystemRotationSettings();
        }

        public final void start() {
            Activity activity = activityRef.get();

            // Once the activity has been collected, start does nothing.
            if (activity != null) {
                // Clearing the previous observer first means repeated starts, such as those from
                // RotationSettingObserver, do not stack observers.
                settingsHelper.stopObserving();
                settingsHelper.context = activity.getApplicationContext();
                settingsHelper.observer = new RotationSettingObserver(settingsHelper, settingsHelper.handler, this);

                // Watches only the ACCELEROMETER_ROTATION setting URI, not descendants, and
                // changes are delivered on settingsHelper's handler.
                settingsHelper.context.getApplicationContext().getContentResolver()
                        .registerContentObserver(
                                android.provider.Settings.System.getUriFor(
                                        android.provider.Settings.System.ACCELEROMETER_ROTATION),
                                false,
                                settingsHelper.observer);
                // Release the lock if auto-rotation is enabled
                if (SystemRotationSettings.isAutoRotateEnabled(activity)) {
                    OrientationLockManager lockManager = OrientationLockManager.this;
                    // With auto-rotate on, the activity is freed to full-sensor rotation and any
                    // detector is stopped, so the state counts as unlocked.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    // Stop detections if active
                    lockManager.stopDetector();
                    locked = false;
                } else {
                    locked = true;
                }
            }
        }

        public final boolean hasObservers() {
            int size = observers.size();
            return size > 0;
        }

        /**
         * Gives RotationSettingObserver a way to reach the enclosing manager from the state it
         * holds.
         */
        OrientationLockManager getLockManager() {
            return OrientationLockManager.this;
        }
    }

    /**
     * Keyed weakly by activity, so an entry can disappear once its activity is collected.
     */
    public final WeakHashMap<Activity, ActivityLockState> listeners = new WeakHashMap<>();

    /**
     * At most one controller for the whole manager, created lazily by applyLock and nulled by
     * stopDetector.
     */
    public OrientationLockController sensorDetector;
    /**
     * Angle the controller compares sensor readings against, either 0 or 90, taken from
     * getRotationAngle when locking.
     */
    public int lockedOrientation;

    // Registers a listener for the activity; the first one starts observing the rotation setting.
    public final void register(Object listener, Activity activity) {
        ActivityLockState state = listeners.get(activity);

        if (state == null) {
            state = new ActivityLockState(activity);
            listeners.put(activity, state);
        }

        // A listener that is already present changes nothing. Adding the first listener to an
        // empty set, new or emptied, runs start before the add.
        if (!state.observers.contains(listener)) {
            if (state.observers.size() == 0) {
                state.start();
            }

            state.observers.add(listener);
        }
    }

    /**
     * Locks the orientation of an activity to sensor Portrait or sensor Landscape.
     *
     * @param activity The activity where to apply the rotation lock.
     * @param rotation Rotation to lock. Can be {@link Configuration#ORIENTATION_PORTRAIT} or
     *                 {@link Configuration#ORIENTATION_LANDSCAPE}.
     */
    public final void applyLock(Activity activity, int rotation, boolean isDetectorEnabled) {
        // A controller is created only when requested and none exists. Passing false stops and
        // discards any existing one before locking.
        if (isDetectorEnabled) {
            if (sensorDetector == null) {
                sensorDetector = new OrientationLockController(this, activity.getApplicationContext(), activity);
            }
        } else {
            stopDetector();
        }

        switch (rotation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                // Re-locking to an orientation already requested is a no-op, so lockedOrientation
                // and the detector stay as they were.
                if (activity.getRequestedOrientation()
                        != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    // Read from the display before the new request takes effect.
                    lockedOrientation = getRotationAngle(activity);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

                    if (sensorDetector != null) {
                        sensorDetector.enable();
                    }
                }

                break;
            case Configuration.ORIENTATION_PORTRAIT:
                if (activity.getRequestedOrientation()
                        != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                    lockedOrientation = getRotationAngle(activity);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    if (sensorDetector != null) {
                        sensorDetector.enable();
                    }
                }

                break;
            default:
                // Any other rotation value changes nothing here, though the detector step above
                // has already run.
                break;
        }
    }

    /**
     * Stops any currently used sensor.
     */
    public final void stopDetector() {
        // Repeated calls do nothing once the controller is null.
        if (sensorDetector != null) {
            sensorDetector.disable();
            sensorDetector = null;
        }
    }

    public final int getRotationAngle(Activity activity) {

        Display display = activity.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();

        // Returns the angle of the other quarter-turn axis: ROTATION_90 or ROTATION_270 gives 0,
        // and ROTATION_0 or ROTATION_180 gives 90. For example, locked at ROTATION_90,
        // lockedOrientation is 0. A sensor reading of 350 gives 350 % 180 = 170, and 170 - 180 =
        // -10 lies within -15..15, so the controller releases the lock if auto-rotate is on.
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? 0 : 90;
    }
}
