// Stand-in for the Gigya Android SDK's SessionKey: a keystore-backed session key, known by its alias.
// This machine keeps sessions in memory, so no SessionKey is registered in Gigya's container.
package com.gigya.android.sdk.encryption;

public class SessionKey implements ISecureKey {
    private final String mAlias;

    public SessionKey(String alias) {
        mAlias = alias;
    }

    public String getAlias() {
        return mAlias;
    }
}
