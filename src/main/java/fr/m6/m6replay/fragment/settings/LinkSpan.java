/*
 * Clickable span for text in the settings preferences fragment. A click opens its url through
 * openUri with the fragment's context, and the span draws as underlined, non-bold text.
 */
package fr.m6.m6replay.fragment.settings;

import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import app.util5.CommonUtilsKt;

public final class LinkSpan extends ClickableSpan {
    public final SettingsPreferencesFragment fragment;
    public final String url;

    public LinkSpan(SettingsPreferencesFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        // TextUtils.isEmpty is true for both null and "", so either value makes the click do
        // nothing.
        if (!TextUtils.isEmpty(url)) {
            CommonUtilsKt.openUri(fragment.getContext(), Uri.parse(url));
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Not calling super leaves the text colour as the paint's current colour instead of the
        // link colour that ClickableSpan would apply.
        ds.setFakeBoldText(false);
        ds.setUnderlineText(true);
    }
}
