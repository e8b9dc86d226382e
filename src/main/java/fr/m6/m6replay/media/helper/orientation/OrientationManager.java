package fr.m6.m6replay.media.helper.orientation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Lets the screen rotate freely while a player presenter holds an activity, and puts the
 * activity's own orientation back when the last holder leaves.
 *
 * Relaxed, the activity follows the sensor when the user's auto-rotate setting is on and keeps its
 * current orientation when it is off; the setting is watched while relaxed. A forced orientation
 * (the full-screen button) stays until the device itself is turned that way, and is then relaxed
 * again, so that rotating back leaves full screen.
 */
public final class OrientationManager {

    public static final class SingletonHolder {
        public static final OrientationManager sInstance = new OrientationManager();
    }

    /** What an activity held by presenters started with, and who holds it (the keys). */
    public static final class OrientationInfo {
        public final WeakReference<Activity> mActivity;
        public final int mInitialOrientation;
        public final Set<Object> mKeys = new HashSet<>();
        public final AccelerometerRotationSettingsObserver mAccelerometerRotationSettingsObserver;
        // True while a forced orientation waits for the device to reach it.
        public boolean mPending;

        public OrientationInfo(Activity activity) {
            mActivity = new WeakReference<>(activity);
            mInitialOrientation = activity.getRequestedOrientation();
            mAccelerometerRotationSettingsObserver = new AccelerometerRotationSettingsObserver(this);
        }
    }

    /** Applies the relaxed orientation again when the user turns auto-rotate on or off. */
    public static final class AccelerometerRotationSettingsObserver extends ContentObserver {
        public final OrientationInfo mInfo;
        public boolean mRegistered;

        public AccelerometerRotationSettingsObserver(OrientationInfo info) {
            super(new Handler(Looper.getMainLooper()));
            mInfo = info;
        }

        public void register() {
            Activity activity = mInfo.mActivity.get();
            if (activity != null && !mRegistered) {
                activity.getContentResolver().registerContentObserver(
                        Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
                mRegistered = true;
            }
        }

        public void unregister() {
            Activity activity = mInfo.mActivity.get();
            if (activity != null && mRegistered) {
                activity.getContentResolver().unregisterContentObserver(this);
            }
            mRegistered = false;
        }

        @Override
        public void onChange(boolean selfChange) {
            Activity activity = mInfo.mActivity.get();
            // A forced orientation keeps waiting for the device; it relaxes with the new setting.
            if (activity != null && !mInfo.mPending && !mInfo.mKeys.isEmpty()) {
                activity.setRequestedOrientation(getRelaxedOrientation(activity));
            }
        }
    }

    public final Map<Activity, OrientationInfo> mMap = new WeakHashMap<>();
    public OrientationEventListener mOrientationEventListener;

    public static int getRelaxedOrientation(Activity activity) {
        boolean autoRotate = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        return autoRotate ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_LOCKED;
    }

    public boolean isRelaxed(Activity activity) {
        OrientationInfo info = mMap.get(activity);
        return info != null && !info.mKeys.isEmpty();
    }

    /** key holds the activity relaxed until it removes itself from the info's keys. */
    public void relaxOrientation(Object key, Activity activity) {
        OrientationInfo info = mMap.get(activity);
        if (info == null) {
            info = new OrientationInfo(activity);
            mMap.put(activity, info);
        }
        if (info.mKeys.isEmpty()) {
            info.mAccelerometerRotationSettingsObserver.register();
        }
        info.mKeys.add(key);
        if (!info.mPending) {
            activity.setRequestedOrientation(getRelaxedOrientation(activity));
        }
    }

    /**
     * orientation is a Configuration.ORIENTATION_* value. With canRotate, the orientation is
     * relaxed again once the device is physically turned to it; otherwise it stays forced.
     */
    public void forceOrientation(final Activity activity, final int orientation, boolean canRotate) {
        final OrientationInfo info = mMap.get(activity);
        activity.setRequestedOrientation(orientation == Configuration.ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        stopOrientationEventListener();
        if (info == null || !canRotate) {
            return;
        }
        info.mPending = true;
        mOrientationEventListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Within 30 degrees of upright (or upside down) counts as portrait, within 30
                // degrees of either side as landscape.
                boolean portrait = degrees <= 30 || degrees >= 330 || (degrees >= 150 && degrees <= 210);
                boolean landscape = (degrees >= 60 && degrees <= 120) || (degrees >= 240 && degrees <= 300);
                boolean reached = orientation == Configuration.ORIENTATION_PORTRAIT ? portrait : landscape;
                if (reached) {
                    info.mPending = false;
                    stopOrientationEventListener();
                    if (!info.mKeys.isEmpty()) {
                        activity.setRequestedOrientation(getRelaxedOrientation(activity));
                    }
                }
            }
        };
        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        } else {
            // Without a sensor the device can never reach it: the orientation stays forced.
            info.mPending = false;
            mOrientationEventListener = null;
        }
    }

    public void stopOrientationEventListener() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
            mOrientationEventListener = null;
        }
    }
}
