/*
 * Opens each non-null url the WebView would load in whatever app handles it, through a VIEW
 * intent.
 */
package webview;

import app.coroutines.AccountFormatter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ExternalLinkClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (url != null) {
            final Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(url));
            // NEW_TASK is needed because the WebView's context need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles this url; nothing is opened.
            }
        }

        // Returning true stops the WebView from loading the url itself, even when no app opened
        // it.
        return true;
    }
}
