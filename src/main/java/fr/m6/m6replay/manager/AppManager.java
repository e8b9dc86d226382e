/*
 * Holds process-wide app and device data, such as installation and advertising ids, user agent,
 * device type and platform, in one shared instance created through a holder class.
 */
package fr.m6.m6replay.manager;

import fr.m6.m6replay.model.DeviceType;
import fr.m6.m6replay.model.PlatformFromConfig;

/**
 * Hold Application instance specific data
 */
public class AppManager {

    public boolean mIsInitialized;
    public String mInstallationId;
    public DeviceType mDeviceType;
    public String mAdvertisingId;
    public String mUserAgent;
    public boolean mLimitAdTrackingEnabled;
    public PlatformFromConfig mPlatform;

    public AppManager() {
    }

    /**
     * Returns false while mDeviceType is still null, because equals is called on the constant
     * rather than on the field.
     */
    public boolean isTablet() {
        return DeviceType.TABLET.equals(mDeviceType);
    }

    public static AppManager getInstance() {
        return SingletonHolder.sInstance;
    }

    // Holder pattern
    public static class SingletonHolder {
        public static final AppManager sInstance = new AppManager();
    }
}
