/*
 * Opens an external url and handles the case where nothing can open it. Callers set url and
 * fallbackUrl, then call openUrl. A non-empty url is opened directly, and if that fails while a
 * fallbackUrl exists, a confirmation dialog is shown with text from remote config. With an empty
 * url, fallbackUrl is opened through the UriOpener instead. As the dialog listener, only the
 * neutral choice acts, opening fallbackUrl with the context given at construction.
 */
package app.folder2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import app.data.RemoteConfig;
import app.deeplink2.UriOpener;
import app.util5.CommonUtilsKt;

import fr.m6.m6replay.fragment.ConfigurableFragment;
import fr.m6.m6replay.fragment.EditTextDialogFragment;

import fr.evradex.app.R;

import org.json.JSONObject;

public final class ExternalUrlHandler implements ConfigurableFragment.Listener {
    public Context context;
    public String fallbackUrl;
    public String url;
    public String title;

    public ExternalUrlHandler(Context context) {
        this.context = context;
    }

    public final ExternalUrlHandler openUrl(Context context, UriOpener uriOpener, FragmentManager fragmentManager, String tag) {
        if (!TextUtils.isEmpty(this.url)) {
            // The dialog needs both a failed open (openUri returning false) and a non-empty
            // fallbackUrl; otherwise openUrl does nothing more.
            if (!CommonUtilsKt.openUri(context, !TextUtils.isEmpty(this.url) ? Uri.parse(this.url) : null) && !TextUtils.isEmpty(this.fallbackUrl)) {
                String scheme = Uri.parse(this.url).getScheme();
                JSONObject dialogConfig = RemoteConfig.getInstance().getJsonObject("connectAppExternDialog");
                if (dialogConfig != null) {
                    String key;
                    if (dialogConfig.has(scheme)) {
                        key = scheme;
                    } else {
                        key = "default";
                    }
                    String optString = dialogConfig.optString(key);
                    ConfigurableFragment.Builder builder = new ConfigurableFragment.Builder();
                    builder.setMessage(optString);
                    builder.setPositiveRes(R.string.all_externalRedirectionGoOn);
                    builder.setNegativeRes(R.string.all_cancel);
                    builder.preferParentListener();
                    builder.build().show(fragmentManager, tag);
                }
            }
        } else if (this.fallbackUrl != null) {
            // Reached only with an empty url; a null fallbackUrl skips this step.
            uriOpener.open(context, Uri.parse(this.fallbackUrl), false);
        }
        return this;
    }

    @Override
    public final void onCancelled(DialogFragment dialog) {
    }

    @Override
    public final void onNegative(DialogFragment dialog, Bundle bundle) {
    }

    @Override
    public final void onNeutral(DialogFragment dialog, Bundle bundle) {
        if (this.fallbackUrl != null && !TextUtils.isEmpty(this.fallbackUrl)) {
            CommonUtilsKt.openUri(this.context, Uri.parse(this.fallbackUrl));
        }
    }

    @Override
    public final void onPositive(DialogFragment dialog, Bundle bundle) {
    }
}
