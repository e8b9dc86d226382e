// Stand-in for Google Analytics v4's Tracker: holds the fields set on it and records each hit sent.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final GoogleAnalytics mAnalytics;
    private final Map<String, String> mFields = new HashMap<>();

    Tracker(GoogleAnalytics analytics) {
        mAnalytics = analytics;
    }

    public synchronized void set(String key, String value) {
        if (key != null) {
            mFields.put(key, value);
        }
    }

    public synchronized String get(String key) {
        return mFields.get(key);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        set("&ate", enabled ? "1" : "0");
    }

    /** The tracker's fields, overridden by the hit's own parameters. */
    public void send(Map<String, String> params) {
        Map<String, String> hit;
        synchronized (this) {
            hit = new HashMap<>(mFields);
        }
        if (params != null) {
            hit.putAll(params);
        }
        mAnalytics.record(hit);
    }
}
