// Stand-in for Firebase Performance's RemoteConfigManager: the answers of its remote config fetch.
// No config service is reached from this machine: a fetch that activated keeps perf's defaults, and
// a failed one clears the last fetch time so that the next call may try again.
package com.google.firebase.perf.config;

import android.util.Log;

public class RemoteConfigManager {
    private static final RemoteConfigManager instance = new RemoteConfigManager();

    private volatile long firebaseRemoteConfigLastFetchTimestampMs;
    private volatile boolean lastFetchActivated;

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    public void onFetchActivated(Boolean activated) {
        lastFetchActivated = Boolean.TRUE.equals(activated);
        firebaseRemoteConfigLastFetchTimestampMs = System.currentTimeMillis();
    }

    public void onFetchFailed(Exception exception) {
        Log.w("FirebasePerformance", "Call to Remote Config failed: " + exception + ". This may cause a degraded experience with Firebase Performance. Please reach out to Firebase Support https://firebase.google.com/support/");
        firebaseRemoteConfigLastFetchTimestampMs = 0;
    }

    public boolean isLastFetchActivated() {
        return lastFetchActivated;
    }
}
