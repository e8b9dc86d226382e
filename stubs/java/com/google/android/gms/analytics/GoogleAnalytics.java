// Stand-in for Google Analytics v4's GoogleAnalytics (the served play-services-analytics lacks its
// implementation): makes trackers that record their hits in memory; nothing is dispatched.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * newTracker(int) ignores the resource, unlike the library, which reads the tracker's settings
 * from that XML; dispatchLocalHits does nothing, and hits are recorded whether or not dry run is
 * set.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics sInstance;

    private final List<Map<String, String>> mHits = new ArrayList<>();
    private final List<String> mReferrers = new ArrayList<>();
    private boolean mDryRun;
    private boolean mAppOptOut;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Tracker newTracker(String trackingId) {
        Tracker tracker = new Tracker(this);
        if (trackingId != null) {
            tracker.set("&tid", trackingId);
        }
        return tracker;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker(this);
    }

    public synchronized void setDryRun(boolean dryRun) {
        mDryRun = dryRun;
    }

    public synchronized boolean isDryRunEnabled() {
        return mDryRun;
    }

    public synchronized void setAppOptOut(boolean optOut) {
        mAppOptOut = optOut;
    }

    public synchronized boolean getAppOptOut() {
        return mAppOptOut;
    }

    public void dispatchLocalHits() {
    }

    /** Every hit sent by this app's trackers, oldest first. */
    public synchronized List<Map<String, String>> getRecordedHits() {
        return new ArrayList<>(mHits);
    }

    /** The install referrers handed to CampaignTrackingReceiver. */
    public synchronized List<String> getRecordedReferrers() {
        return new ArrayList<>(mReferrers);
    }

    synchronized void record(Map<String, String> hit) {
        if (!mAppOptOut) {
            mHits.add(Collections.unmodifiableMap(hit));
        }
    }

    synchronized void recordReferrer(String referrer) {
        mReferrers.add(referrer);
    }
}
