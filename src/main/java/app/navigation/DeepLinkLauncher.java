/*
 * Opens a URI either inside the app or outside it. open sends deep links to DeepLinkHandler and
 * any other URI to a Custom Tab or to CommonUtilsKt.openUri, depending on the customTab flag.
 * openInCustomTab builds a tab with the default theme's toolbar colour and slide/fade animations.
 * When no activity can handle the intent, it returns false instead of throwing.
 */
package app.navigation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;
import app.util5.CommonUtilsKt;
import androidx.browser.customtabs.CustomTabsIntent;
import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.model.Theme;
import fr.evradex.app.R;
import androidx.core.content.ContextCompat;

public final class DeepLinkLauncher {
    public static boolean open(Context context, Uri uri, boolean customTab) {
        // The null check runs only after isDeepLink has seen the URI, so a null that isDeepLink
        // accepts returns false without launching anything.
        if (DeepLinkHandler.isDeepLink(uri)) {
            boolean handled = false;
            if (uri != null) {
                DeepLinkHandler.launch(context, uri);
                handled = true;
            }
            return handled;
        }
        return customTab ? openInCustomTab(context, uri) : CommonUtilsKt.openUri(context, uri);
    }

    public static boolean openInCustomTab(Context context, Uri uri) {
        boolean opened;
        try {
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            // OR-ing with -16777216 (0xFF000000) forces the alpha byte to fully opaque, so a theme
            // colour stored without alpha still shows; e.g. 0x00336699 becomes 0xFF336699.
            intentBuilder.setToolbarColor(Theme.DEFAULT_THEME.getToolbarColor() | -16777216);
            Bundle spec = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.slide_in_right, R.anim.fade_out_behind).toBundle();
            intentBuilder.setStartAnimations(context, R.anim.slide_in_right, R.anim.fade_out_behind);
            spec = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.fade_in_behind, R.anim.slide_out_right).toBundle();
            intentBuilder.setExitAnimations(context, R.anim.fade_in_behind, R.anim.slide_out_right);
            CustomTabsIntent intent = intentBuilder.build();
            intent.intent.setData(uri);

            Intent launchIntent = intent.intent;
            Bundle startAnimationBundle = intent.startAnimationBundle;
            // The built intent's start-animation bundle is passed here so the slide-in plays. An
            // ActivityNotFoundException thrown from this call becomes a false result.
            ContextCompat.startActivity(context, launchIntent, startAnimationBundle);
            opened = true;
        } catch (ActivityNotFoundException e) {
            opened = false;
        }
        return opened;
    }
}
