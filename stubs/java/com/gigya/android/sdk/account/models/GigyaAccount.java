// Stand-in for the Gigya Android SDK's GigyaAccount: the account scheme that account answers are parsed into (with Gson).
package com.gigya.android.sdk.account.models;

import java.util.Map;

public class GigyaAccount {
    private String UID;
    private String UIDSignature;
    private Long signatureTimestamp;
    private String loginProvider;
    private String socialProviders;
    private Long createdTimestamp;
    private Long lastLoginTimestamp;
    /**
     * The SDK's GigyaAccount holds profile as a typed Profile model, not as a map as here.
     */
    private Map<String, Object> profile;
    private Map<String, Object> data;

    public String getUID() {
        return UID;
    }

    public String getUIDSignature() {
        return UIDSignature;
    }

    public Long getSignatureTimestamp() {
        return signatureTimestamp;
    }

    public String getLoginProvider() {
        return loginProvider;
    }

    public String getSocialProviders() {
        return socialProviders;
    }

    public Long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public Long getLastLoginTimestamp() {
        return lastLoginTimestamp;
    }

    public Map<String, Object> getProfile() {
        return profile;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
