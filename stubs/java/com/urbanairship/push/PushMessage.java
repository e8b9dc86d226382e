// Stand-in for the Urban Airship SDK's PushMessage: a received push, read from its data bundle
// (its alert, title, id and actions).
package com.urbanairship.push;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage {
    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    public static final String EXTRA_TITLE = "com.urbanairship.title";
    public static final String EXTRA_SEND_ID = "com.urbanairship.push.PUSH_ID";
    /** The push's actions: a JSON object of action names and values. */
    public static final String EXTRA_ACTIONS = "com.urbanairship.actions";

    private final Bundle mPushBundle;

    public PushMessage(Bundle pushBundle) {
        mPushBundle = new Bundle(pushBundle);
    }

    public Bundle getPushBundle() {
        return new Bundle(mPushBundle);
    }

    public String getAlert() {
        return mPushBundle.getString(EXTRA_ALERT);
    }

    public String getTitle() {
        return mPushBundle.getString(EXTRA_TITLE);
    }

    public String getSendId() {
        return mPushBundle.getString(EXTRA_SEND_ID);
    }

    /** The value of the push's deep link action (`^d`, or its long name), or null. */
    public String getDeepLink() {
        String actions = mPushBundle.getString(EXTRA_ACTIONS);
        if (actions == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(actions);
            return json.has("^d") ? json.getString("^d") : json.optString("deep_link_action", null);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getExtra(String key) {
        Object value = mPushBundle.get(key);
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public String toString() {
        return "PushMessage{" + mPushBundle + "}";
    }
}
