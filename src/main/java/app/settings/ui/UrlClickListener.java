/*
 * Opens a fixed URL when the view is clicked. The string is parsed into a Uri on every click and
 * passed to openUri with the fragment's context.
 */
package app.settings.ui;

import android.net.Uri;
import android.view.View;

import app.util5.CommonUtilsKt;

import fr.m6.m6replay.fragment.settings.SettingsAccountFragment;

public final class UrlClickListener implements View.OnClickListener
{
    public final SettingsAccountFragment fragment;
    public final String url;

    public UrlClickListener(SettingsAccountFragment fragment, String url)
    {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onClick(View view)
    {
        CommonUtilsKt.openUri(fragment.getContext(), Uri.parse(url));
    }
}
