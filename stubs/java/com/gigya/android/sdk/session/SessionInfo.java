// Stand-in for the Gigya Android SDK's SessionInfo: a session secret and token; without a token
// there is no session.
package com.gigya.android.sdk.session;

public class SessionInfo {
    private final String mSessionSecret;
    private final String mSessionToken;

    public SessionInfo(String sessionSecret, String sessionToken) {
        mSessionSecret = sessionSecret;
        mSessionToken = sessionToken;
    }

    public String getSessionSecret() {
        return mSessionSecret;
    }

    public String getSessionToken() {
        return mSessionToken;
    }

    public boolean isValid() {
        return mSessionSecret != null && mSessionToken != null;
    }
}
