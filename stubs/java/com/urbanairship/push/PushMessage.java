// Stand-in for the Urban Airship SDK's PushMessage: a received push, read from its data bundle.
package com.urbanairship.push;

import android.os.Bundle;

public class PushMessage {
    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    public static final String EXTRA_TITLE = "com.urbanairship.title";
    public static final String EXTRA_SEND_ID = "com.urbanairship.push.PUSH_ID";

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

    public String getExtra(String key) {
        Object value = mPushBundle.get(key);
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public String toString() {
        return "PushMessage{" + mPushBundle + "}";
    }
}
