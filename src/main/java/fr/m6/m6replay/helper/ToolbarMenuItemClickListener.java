/*
 * Handles a toolbar popup menu click by reporting it and opening the link carried in the item's
 * Intent.
 */
package fr.m6.m6replay.helper;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import tagging.TaggingPlanSet;
import fr.m6.m6replay.helper.link.LinkLauncher;

public final class ToolbarMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final Context context;

    public ToolbarMenuItemClickListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Intent intent = menuItem.getIntent();
        // An item with no Intent is not handled, so false lets other handlers try it.
        if (intent == null) {
            return false;
        }

        TaggingPlanSet.INSTANCE.reportToolbarMenuItemClick(menuItem.getTitle().toString());

        boolean openInApp = false;
        // The extra chooses whether the link opens inside the app.
        if (intent.getBooleanExtra("OPEN_IN_APP_ARGS", false)) {
            openInApp = true;
        }

        // The click counts as handled only when launchLink reports success.
        return LinkLauncher.launchLink(context, intent.getData(), openInApp);
    }
}
