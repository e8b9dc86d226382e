// Stand-in for Firebase Remote Config's FirebaseRemoteConfig. The app names it only where copies of
// the library's own internals cast to it, so it is the bare instance: no config service is reached.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig sInstance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }
}
