// Stand-in for the Urban Airship SDK's Autopilot: takes Airship off on this machine with the
// options of the Autopilot class that the manifest names (meta-data com.urbanairship.autopilot).
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Autopilot {
    public static final String AUTOPILOT_MANIFEST_KEY = "com.urbanairship.autopilot";

    /**
     * This stub never calls allowEarlyTakeOff, unlike the Airship SDK, which asks it before an
     * early take-off.
     */
    public static synchronized void automaticTakeOff(Context context) {
        if (UAirship.isTakingOff()) {
            return;
        }
        Application application = (Application) context.getApplicationContext();
        Autopilot autopilot = null;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            String className = info.metaData == null ? null : info.metaData.getString(AUTOPILOT_MANIFEST_KEY);
            if (className != null) {
                autopilot = (Autopilot) Class.forName(className).getDeclaredConstructor().newInstance();
            }
        } catch (Exception e) {
            autopilot = null;
        }
        if (autopilot == null) {
            autopilot = new Autopilot();
        }
        final Autopilot readyCallback = autopilot;
        UAirship.takeOff(application, autopilot.createAirshipConfigOptions(application), new UAirship.OnReadyCallback() {
            @Override
            public void onAirshipReady(UAirship airship) {
                readyCallback.onAirshipReady(airship);
            }
        });
    }

    public void onAirshipReady(UAirship airship) {
    }

    /**
     * This stub builds options with only the builder's defaults, unlike the Airship SDK's
     * Autopilot, which returns null here so that the settings are read from the app's
     * airshipconfig.properties.
     */
    public AirshipConfigOptions createAirshipConfigOptions(Context context) {
        return new AirshipConfigOptions.Builder().build();
    }

    public boolean allowEarlyTakeOff(Context context) {
        return true;
    }
}
