// Stand-in for the Gigya Android SDK's GigyaLoginCallback: a login answer, which may also be a cancel.
package com.gigya.android.sdk;

public abstract class GigyaLoginCallback<T> extends GigyaCallback<T> {
    public void onOperationCanceled() {
    }
}
