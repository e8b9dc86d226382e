/*
 * Routes popup menu choices. Profile and subscriptions launch deep links built by the singleton
 * creator, and the FAQ and privacy pages open in a Custom Tab.
 */
package fr.m6.m6replay.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.deeplink.SingletonDeepLinkCreator;
import fr.evradex.app.R;
import fr.m6.m6replay.helper.link.LinkLauncher;

public final class PopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final Context context;

    public PopupMenuItemClickListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_profile:
                // A Handler made with no Looper posts to the calling thread's looper. The deep
                // link therefore launches after the click handling returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        DeepLinkHandler.launchUri(context, SingletonDeepLinkCreator.instance.createSettingsLink());
                    }
                });
                break;

            case R.id.menu_subscriptions:
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        DeepLinkHandler.launchUri(context, SingletonDeepLinkCreator.instance.createSettingsSubscriptionsLink());
                    }
                });
                break;

            // Opens the help page in a Custom Tab and not through the deep link handler.
            case R.id.menu_faq:
                Uri uri = Uri.parse("https://help.example/");
                LinkLauncher.openCustomTab(context, uri);
                break;

            case R.id.menu_privacy:
                uri = Uri.parse("https://www.video.example/politique-de-confidentialite?device=android");
                LinkLauncher.openCustomTab(context, uri);
                break;
        }
        // Every click is reported as handled, including ids that no case matches.
        return true;
    }
}
