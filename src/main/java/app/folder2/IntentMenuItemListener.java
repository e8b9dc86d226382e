/*
 * Handles popup menu clicks by opening the item's intent as a deep link. The intent's data is the
 * URI, and its OPEN_IN_APP_ARGS extra chooses whether it opens in the app. The click is tracked by
 * title before launching.
 */
package app.folder2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.navigation.DeepLinkLauncher;
import tagging.TaggingPlanSet;

public final class IntentMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final Context context;

    public IntentMenuItemListener(Context context) {
        this.context = context;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        Intent intent = item.getIntent();
        // Items without an intent return false, so the click is left unconsumed.
        boolean result = (intent != null);
        if (result) {
            TaggingPlanSet.INSTANCE.trackMenuItemClick(item.getTitle().toString());

            boolean openInApp = intent.getBooleanExtra("OPEN_IN_APP_ARGS", false);
            Uri intentData = intent.getData();
            result = DeepLinkLauncher.open(context, intentData, openInApp);
        }
        return result;
    }
}
