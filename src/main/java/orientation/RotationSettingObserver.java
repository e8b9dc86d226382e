/*
 * Reacts to changes of the system auto-rotate setting for one ActivityLockState. When auto-rotate
 * turns on, a locked state that still has listeners is restarted, and that restart releases the
 * lock. When it turns off, the activity is locked to its current configuration orientation.
 */
package orientation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Handler;

public final class RotationSettingObserver extends ContentObserver {

    public final SystemRotationSettings helper;
    public final SystemRotationSettings.RotationCallback callback;

    public RotationSettingObserver(SystemRotationSettings helper, Handler handler,
                                   SystemRotationSettings.RotationCallback callback) {
        super(handler);
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onChange(boolean selfChange) {
        Context context = helper.context;
        // stopObserving nulls the helper's context, so a change delivered after that is ignored.
        if (context != null) {
            boolean isAutoRotateEnabled = SystemRotationSettings.isAutoRotateEnabled(context);
            // start passes the state itself as the callback, and this cast relies on that.
            OrientationLockManager.ActivityLockState state = (OrientationLockManager.ActivityLockState) callback;
            if (isAutoRotateEnabled) {
                // restart the locking system while the activity is locked and observed
                if (state.hasObservers() && state.locked) {
                    state.start();
                }
            } else if (state.hasObservers()) {
                Activity activity = state.activityRef.get();

                if (activity != null) {
                    // True when a controller already exists or the activity was rotating freely.
                    // applyLock then keeps or creates a controller; otherwise applyLock stops any
                    // controller.
                    boolean needsControl = state.getLockManager().sensorDetector != null ||
                            activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
                    OrientationLockManager lockManager = state.getLockManager();
                    // Any configuration orientation other than landscape, including undefined,
                    // locks to portrait.
                    lockManager.applyLock(activity, activity.getResources().getConfiguration().orientation
                            == Configuration.ORIENTATION_LANDSCAPE ? Configuration.ORIENTATION_LANDSCAPE
                            : Configuration.ORIENTATION_PORTRAIT, needsControl);
                }
            }
        }
    }
}
