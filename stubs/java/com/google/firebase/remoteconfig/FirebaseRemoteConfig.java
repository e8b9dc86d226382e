// Stand-in for Firebase Remote Config's FirebaseRemoteConfig. The app names it only where copies of
// the library's own internals cast to it, so it is the bare instance with its caches and A/B
// testing hand-off: no config service is reached.
package com.google.firebase.remoteconfig;

import com.google.firebase.abt.FirebaseABTesting;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig sInstance;

    public final FirebaseABTesting firebaseAbt = new FirebaseABTesting();
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final ConfigCacheClient fetchedConfigsCache = new ConfigCacheClient(new ConfigStorageClient(null, "frc_fetch.json"));
    public final ConfigCacheClient activatedConfigsCache = new ConfigCacheClient(new ConfigStorageClient(null, "frc_activate.json"));

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    /** Turns the experiments' JSON objects into the string maps that A/B testing takes. */
    public static List<Map<String, String>> toExperimentInfoMaps(JSONArray abtExperiments) throws JSONException {
        List<Map<String, String>> experimentInfoMaps = new ArrayList<>();
        for (int i = 0; i < abtExperiments.length(); i++) {
            Map<String, String> experimentInfo = new HashMap<>();
            JSONObject experiment = abtExperiments.getJSONObject(i);
            Iterator<String> keys = experiment.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                experimentInfo.put(key, experiment.getString(key));
            }
            experimentInfoMaps.add(experimentInfo);
        }
        return experimentInfoMaps;
    }
}
