// Stand-in for Firebase Remote Config's ConfigContainer: one set of config values with its fetch
// time and A/B experiments, written to disk as its JSON text.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class ConfigContainer {
    public final JSONObject configsJson;
    public final Date fetchTime;
    public final JSONArray abtExperiments;

    public ConfigContainer(JSONObject configsJson, Date fetchTime, JSONArray abtExperiments) {
        this.configsJson = configsJson;
        this.fetchTime = fetchTime;
        this.abtExperiments = abtExperiments;
    }

    public JSONArray getAbtExperiments() {
        return abtExperiments;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject()
                    .put("configs_key", configsJson)
                    .put("fetch_time_key", fetchTime.getTime())
                    .put("abt_experiments_key", abtExperiments)
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
