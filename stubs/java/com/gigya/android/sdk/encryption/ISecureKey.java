// Stand-in for the Gigya Android SDK's ISecureKey: the key that encrypts the stored session.
package com.gigya.android.sdk.encryption;

public interface ISecureKey {
}
