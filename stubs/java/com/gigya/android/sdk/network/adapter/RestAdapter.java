// Stand-in for the Gigya Android SDK's RestAdapter: only its HttpMethod, which Gigya.send takes as an int.
package com.gigya.android.sdk.network.adapter;

public class RestAdapter {
    public enum HttpMethod {
        GET(0),
        POST(1);

        private final int mValue;

        HttpMethod(int value) {
            mValue = value;
        }

        public int intValue() {
            return mValue;
        }
    }
}
