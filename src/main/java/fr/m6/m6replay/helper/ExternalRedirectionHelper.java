package fr.m6.m6replay.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.deeplink2.UriOpener;
import fr.m6.m6replay.fragment.AbstractM6DialogFragment;
import fr.m6.m6replay.fragment.M6DialogFragment;
import fr.m6.m6replay.helper.link.LinkLauncher;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.evradex.app.R;

import org.json.JSONObject;

/**
 * An helper class to display a common dialog when redirecting to an external application.
 */
public class ExternalRedirectionHelper implements AbstractM6DialogFragment.Listener {
    /** URL to redirect */
    public String mUrl;
    /** Fallback URL (Optional) */
    public String mFallbackUrl;
    /** The context */
    public Context mContext;

    /**
     * Creates a new instance of {@link ExternalRedirectionHelper}
     *
     * @param context The context
     */
    public ExternalRedirectionHelper(Context context) {
        mContext = context;
    }

    /**
     * Executes the redirection.
     */
    public ExternalRedirectionHelper process(Context context, UriOpener uriLauncher, FragmentManager fragmentManager, String tag, boolean preferParentFragmentListener) {
        // With a URL set, the dialog only appears when launching it fails and a non-empty fallback
        // exists.
        if (!TextUtils.isEmpty(mUrl)) {
            // Try to launch the URL
            if (!LinkLauncher.launchUri(context, !TextUtils.isEmpty(mUrl) ? Uri.parse(mUrl) :null)) {
                // Could not launch it
                if (!TextUtils.isEmpty(mFallbackUrl)) {
                    // We have a fallback. Ask the user before redirecting
                    String scheme = Uri.parse(mUrl).getScheme();
                    // Without this config object no dialog is shown and nothing else happens.
                    JSONObject externDialogConfig = MediaTrackExtKt.sConfig.tryJSONObject("connectAppExternDialog");

                    if (externDialogConfig != null) {
                        // Try to get the text from config
                        String explanation;

                        // Text is chosen by the URL's scheme, else the "default" entry. optString
                        // yields "" when the key is absent.
                        if (externDialogConfig.has(scheme)) {
                            explanation = externDialogConfig.optString(scheme);
                        } else {
                            explanation = externDialogConfig.optString("default");
                        }

                        Bundle args = new Bundle();
                        args.putString("ARGS_MESSAGE", explanation);
                        args.putInt("ARGS_POSITIVE_BUTTON_TEXT_RES_ID", R.string.all_externalRedirectionGoOn);
                        args.putInt("ARGS_NEGATIVE_BUTTON_TEXT_RES_ID", R.string.all_cancel);
                        args.putBoolean("ARGS_PREFER_PARENT_FRAGMENT_LISTENER", preferParentFragmentListener);

                        M6DialogFragment dialog;
                        try {
                            // The dialog receives a copy of args. Reflection failures are rethrown
                            // unchecked.
                            dialog = M6DialogFragment.class.newInstance();
                            dialog.setArguments(new Bundle(args));
                        } catch (InstantiationException | IllegalAccessException e) {
                            throw new RuntimeException(e);
                        }
                        dialog.show(fragmentManager, tag);
                    }
                }
            }
        } else if (mFallbackUrl != null) {
            // We have no user maintained url, we use fallback
            uriLauncher.open(context, Uri.parse(mFallbackUrl), true);
        }
        // Returns this so calls can be chained.
        return this;
    }

    /**
     * Launches with the context given to the constructor, not the one passed to process.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog, Bundle args) {
        // Redirect to fallback url
        if (mFallbackUrl != null && !TextUtils.isEmpty(mFallbackUrl)) {
            LinkLauncher.launchUri(mContext, Uri.parse(mFallbackUrl));
        }
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog, Bundle args) {

    }

    @Override
    public void onDialogNeutralClick(DialogFragment dialog, Bundle args) {

    }

    @Override
    public void onDialogCancel(DialogFragment dialog, Bundle args) {

    }

}
