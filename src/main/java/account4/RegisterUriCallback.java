/*
 * Opens the link passed to applyTo through the fragment's mUriLauncher when it is non-empty, and
 * always reports the terms click to tagging, even for a null or empty link.
 */
package account4;

import android.net.Uri;
import android.text.TextUtils;

import tagging.TaggingPlanSet;

import fr.m6.m6replay.fragment.account.RegisterFragment;

import functions.Function1;

public final class RegisterUriCallback implements Function1 {
    public final RegisterFragment fragment;

    @Override
    public final Object applyTo(Object link) {
        RegisterFragment fragment = this.fragment;
        String url = (String) link;
        if (!TextUtils.isEmpty(url)) {
            fragment.mUriLauncher.open(fragment.getContext(), Uri.parse(url), false);
        }
        TaggingPlanSet.INSTANCE.reportTermsClicked();
        // The function's result is not used, so null is returned.
        return null;
    }

    public RegisterUriCallback(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }
}
