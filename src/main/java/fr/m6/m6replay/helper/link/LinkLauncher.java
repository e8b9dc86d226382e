package fr.m6.m6replay.helper.link;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;

import androidx.browser.customtabs.CustomTabsIntent;

import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.helper.intent.ResolveInfoFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens links: in the app (deep links and custom tabs) or in another app.
 */
public final class LinkLauncher {

    private LinkLauncher() {
    }

    /**
     * Opens the uri in the app when openInApp is set (deep links go to their screen, other links
     * to a custom tab), else in whatever app handles it. False when nothing could open it.
     */
    public static boolean launchLink(Context context, Uri uri, boolean openInApp) {
        if (uri == null) {
            return false;
        }
        if (openInApp) {
            DeepLinkHandler.launch(context, uri);
            return true;
        }
        return launchUri(context, uri);
    }

    /**
     * Opens the uri in the app that handles it. False for a null uri or when no app handles it.
     */
    public static boolean launchUri(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the uri in a custom tab; without a browser for it, a chooser of the other apps that
     * handle it is shown. False when neither could be started.
     */
    public static boolean openCustomTab(Context context, Uri uri) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        if (!(context instanceof Activity)) {
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            customTabsIntent.launchUrl(context, uri);
            return true;
        } catch (ActivityNotFoundException e) {
            return new ChooserCustomTabFallback(context).openUri(uri);
        }
    }

    /**
     * A chooser over the activities that handle the intent and that the filter keeps, or null when
     * there is none.
     */
    public static Intent createIntentChooser(Context context, CharSequence title, Intent intent, ResolveInfoFilter filter) {
        List<Intent> targets = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            if (filter == null || filter.filter(info)) {
                Intent target = new Intent(intent);
                target.setPackage(info.activityInfo.packageName);
                targets.add(target);
            }
        }
        if (targets.isEmpty()) {
            return null;
        }
        Intent chooser = Intent.createChooser(targets.remove(0), title);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Parcelable[0]));
        return chooser;
    }
}
