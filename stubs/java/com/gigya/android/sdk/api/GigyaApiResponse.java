// Stand-in for the Gigya Android SDK's GigyaApiResponse: one JSON answer of the accounts API, read with Gson.
package com.gigya.android.sdk.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class GigyaApiResponse {
    private static final Gson GSON = new Gson();

    private final String mJson;
    private final JsonObject mObject;

    public GigyaApiResponse(String json) {
        JsonObject object;
        try {
            JsonElement element = json == null ? null : JsonParser.parseString(json);
            object = element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            object = new JsonObject();
        }
        mObject = object;
        mJson = json == null ? object.toString() : json;
    }

    public int getErrorCode() {
        Integer errorCode = getField("errorCode", Integer.class);
        return errorCode == null ? 0 : errorCode;
    }

    public String getErrorDetails() {
        return getField("errorDetails", String.class);
    }

    public String getCallId() {
        return getField("callId", String.class);
    }

    /** The value at key, a dotted path such as "profile.email", as clazz; null when absent or of another shape. */
    public <T> T getField(String key, Class<T> clazz) {
        JsonElement element = mObject;
        for (String part : key.split("\\.")) {
            if (element == null || !element.isJsonObject()) {
                return null;
            }
            element = element.getAsJsonObject().get(part);
        }
        if (element == null || element.isJsonNull()) {
            return null;
        }
        try {
            return GSON.fromJson(element, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String asJson() {
        return mJson;
    }

    public <T> T parseTo(Class<T> clazz) {
        try {
            return GSON.fromJson(mObject, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
