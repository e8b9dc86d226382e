// Stand-in for the Urban Airship SDK's PrivacyManager: the set of enabled features, as flags.
package com.urbanairship;

public class PrivacyManager {
    public static final int FEATURE_NONE = 0;
    public static final int FEATURE_IN_APP_AUTOMATION = 1;
    public static final int FEATURE_MESSAGE_CENTER = 1 << 1;
    public static final int FEATURE_PUSH = 1 << 2;
    public static final int FEATURE_CHAT = 1 << 3;
    public static final int FEATURE_ANALYTICS = 1 << 4;
    public static final int FEATURE_TAGS_AND_ATTRIBUTES = 1 << 5;
    public static final int FEATURE_CONTACTS = 1 << 6;
    public static final int FEATURE_LOCATION = 1 << 7;
    public static final int FEATURE_ALL = 0xFF;

    /**
     * Starts with every feature on and is kept only in memory in this stub, whereas the real
     * PrivacyManager starts from the config's enabled features and stores changes.
     */
    private int mEnabledFeatures = FEATURE_ALL;

    public synchronized void setEnabledFeatures(int... features) {
        mEnabledFeatures = combine(features);
    }

    public synchronized int getEnabledFeatures() {
        return mEnabledFeatures;
    }

    public synchronized void enable(int... features) {
        mEnabledFeatures |= combine(features);
    }

    public synchronized void disable(int... features) {
        mEnabledFeatures &= ~combine(features);
    }

    public synchronized boolean isEnabled(int... features) {
        int wanted = combine(features);
        return wanted == FEATURE_NONE ? mEnabledFeatures == FEATURE_NONE : (mEnabledFeatures & wanted) == wanted;
    }

    private static int combine(int... features) {
        int result = FEATURE_NONE;
        for (int feature : features) {
            result |= feature;
        }
        return result;
    }
}
