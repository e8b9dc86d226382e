package orientation;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;

/**
 * Holds the observation of the Auto rotate setting in Android System settings. The Settings.System
 * "ACCELEROMETER_ROTATION" system variable is monitored by a {@link RotationSettingObserver}.
 *
 * @see SystemRotationSettings.RotationCallback
 */
public final class SystemRotationSettings {

    /**
     * Receiver of rotation setting changes
     */
    public interface RotationCallback {
    }

    /**
     * Built on the constructing thread, which must have a Looper. Observer callbacks run on that
     * thread.
     */
    public final Handler handler = new Handler();

    public Context context;
    public RotationSettingObserver observer;

    public SystemRotationSettings() {
    }

    /**
     * A missing setting reads as 0, so auto-rotate counts as off unless the value is exactly 1.
     */
    public static boolean isAutoRotateEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * Once context is null, further calls do nothing. The observer is unregistered from the
     * application context's resolver, where start registered it.
     */
    public final void stopObserving() {
        if (context != null) {
            if (observer != null) {
                context.getApplicationContext().getContentResolver().unregisterContentObserver(observer);
            }

            context = null;
        }
    }
}
