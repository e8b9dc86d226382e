/*
 * Handles main popup menu clicks by item id. Profile and subscriptions launch premium deep links,
 * from the PremiumUriFactory found in the application-level scope. FAQ and privacy open fixed web
 * pages in a custom tab.
 */
package app.folder2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.deeplink2.PremiumUriFactory;
import app.navigation.DeepLinkLauncher;

import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.evradex.app.R;
import toothpick.Toothpick;

public final class MainMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final Context context;

    public MainMenuListener(Context context) {
        this.context = context;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.menu_profile) {
            //start profile screen
            new Handler().post(new Runnable() {
                @Override
                public final void run() {
                    // The application context's scope is opened on each launch, and the factory is
                    // looked up from it then.
                    DeepLinkHandler.launch(context, Toothpick.openScope(context.getApplicationContext()).getInstance(PremiumUriFactory.class).profileUri());
                }
            });
        } else if (id == R.id.menu_subscriptions) {
            //start subscriptions screen
            new Handler().post(new Runnable() {
                @Override
                public final void run() {
                    DeepLinkHandler.launch(context, Toothpick.openScope(context.getApplicationContext()).getInstance(PremiumUriFactory.class).premiumSettingsUri());
                }
            });
        } else if (id == R.id.menu_faq) {
            Uri faqUri = Uri.parse("https://help.example/");
            DeepLinkLauncher.openInCustomTab(context, faqUri);
        } else if (id == R.id.menu_privacy) {
            Uri privacyUri = Uri.parse("https://www.tv.example/politique-de-confidentialite?device=android");
            DeepLinkLauncher.openInCustomTab(context, privacyUri);
        }

        // Returns true for every id, including unknown ones, so no click is passed on.
        return true;
    }
}
