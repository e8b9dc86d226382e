/*
 * A clickable text span that, when tapped, parses its URL and hands it to DeepLinkLauncher with
 * the tapped view's Context, replacing URLSpan's own click handling.
 */
package fr.m6.m6replay.helper;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.style.URLSpan;
import android.view.View;

import app.navigation.DeepLinkLauncher;

@SuppressLint("ParcelCreator")
public class InnerURLSpan extends URLSpan {
    public InnerURLSpan(String url) {
        super(url);
    }

    @Override
    public final void onClick(View view) {
        Uri uri = Uri.parse(getURL());
        DeepLinkLauncher.open(view.getContext(), uri, true);
    }
}
