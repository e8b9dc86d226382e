// Stand-in for the Urban Airship SDK's PlayServicesUtils: whether the Play Store app is installed.
package com.urbanairship.google;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PlayServicesUtils {
    private static final String GOOGLE_PLAY_STORE_PACKAGE = "com.android.vending";

    private PlayServicesUtils() {
    }

    public static boolean isGooglePlayStoreAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GOOGLE_PLAY_STORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
