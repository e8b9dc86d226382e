/*
 * Opens a URI by launching a system chooser for a view intent, which LinkLauncher builds with this
 * app's own package filtered out. The result is true only when startActivity succeeds; a null
 * chooser or an ActivityNotFoundException leaves it false.
 */
package fr.m6.m6replay.helper.link;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import fr.m6.m6replay.helper.chrometabs.CustomTabFallback;
import fr.m6.m6replay.helper.intent.ExcludingResolveInfoFilter;
import fr.evradex.app.R;

public final class ChooserCustomTabFallback implements CustomTabFallback {
    public final Context context;

    public ChooserCustomTabFallback(Context context) {
        this.context = context;
    }

    @Override
    public boolean openUri(Uri uri) {
        boolean opened = false;

        String title = context.getString(R.string.chooser_default_title);
        Intent openUriIntent = new Intent(Intent.ACTION_VIEW, uri);
        Intent intentChooser = LinkLauncher.createIntentChooser(context,
                title, openUriIntent, new ExcludingResolveInfoFilter(context.getPackageName()));
        if (intentChooser != null) {
            try {
                // Starting an activity from a context that is not an Activity, such as an
                // Application or Service, needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the
                // launch.
                if (!(context instanceof Activity)) {
                    intentChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intentChooser);
                opened = true;
            } catch (ActivityNotFoundException e) {
                // Do nothing
            }
        }

        return opened;
    }
}
