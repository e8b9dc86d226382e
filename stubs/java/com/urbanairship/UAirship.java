// Stand-in for the Urban Airship SDK's UAirship: the shared Airship instance on this machine. Nothing
// is sent anywhere: the push token, pushes handed in by a test, screens, events and contact
// attributes are kept by its parts (PushManager, Analytics, Contact).
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import com.urbanairship.analytics.Analytics;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.contacts.Contact;
import com.urbanairship.js.UrlAllowList;
import com.urbanairship.modules.location.AirshipLocationClient;
import com.urbanairship.permission.PermissionsManager;
import com.urbanairship.push.PushManager;

public class UAirship {
    private static volatile UAirship sShared;
    private static Application sApplication;

    private final AirshipConfigOptions mConfigOptions;
    private final PrivacyManager mPrivacyManager = new PrivacyManager();
    private final PushManager mPushManager = new PushManager();
    private final AirshipChannel mChannel = new AirshipChannel();
    private final Analytics mAnalytics = new Analytics();
    private final Contact mContact = new Contact();
    private final UrlAllowList mUrlAllowList;
    private final PermissionsManager mPermissionsManager = new PermissionsManager();

    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    private UAirship(AirshipConfigOptions configOptions) {
        mConfigOptions = configOptions;
        mUrlAllowList = new UrlAllowList(configOptions.urlAllowList);
    }

    /**
     * This stub runs at once on the calling thread and calls back before returning, whereas the
     * real takeOff finishes on a background thread and calls back later.
     */
    public static synchronized void takeOff(Application application, AirshipConfigOptions options, OnReadyCallback callback) {
        if (sShared != null) {
            return;
        }
        sApplication = application;
        // A null options object gives the builder's defaults in this stub, whereas the real SDK
        // loads the options from the app's config properties file.
        UAirship airship = new UAirship(options == null ? new AirshipConfigOptions.Builder().build() : options);
        sShared = airship;
        if (callback != null) {
            callback.onAirshipReady(airship);
        }
    }

    static boolean isTakingOff() {
        return sShared != null;
    }

    public static UAirship shared() {
        UAirship airship = sShared;
        if (airship == null) {
            throw new IllegalStateException("Take off must be called before shared()");
        }
        return airship;
    }

    public static Context getApplicationContext() {
        if (sApplication == null) {
            throw new IllegalStateException("TakeOff must be called first.");
        }
        return sApplication.getApplicationContext();
    }

    public AirshipConfigOptions getAirshipConfigOptions() {
        return mConfigOptions;
    }

    public PrivacyManager getPrivacyManager() {
        return mPrivacyManager;
    }

    public PushManager getPushManager() {
        return mPushManager;
    }

    public AirshipChannel getChannel() {
        return mChannel;
    }

    public Analytics getAnalytics() {
        return mAnalytics;
    }

    public Contact getContact() {
        return mContact;
    }

    public UrlAllowList getUrlAllowList() {
        return mUrlAllowList;
    }

    public PermissionsManager getPermissionsManager() {
        return mPermissionsManager;
    }

    /** Null, as in Airship when its location module is not installed. */
    public AirshipLocationClient getLocationClient() {
        return null;
    }
}
