// Stand-in for Firebase Remote Config's ConfigMetadataClient: the fetch status and time, kept in
// shared preferences ("last_fetch_status", "last_fetch_time_in_millis") and changed under frcInfoLock.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class ConfigMetadataClient {
    public final SharedPreferences frcMetadata;
    public final Object frcInfoLock = new Object();

    public ConfigMetadataClient(SharedPreferences frcMetadata) {
        this.frcMetadata = frcMetadata;
    }
}
