/*
 * Click handler that dispatches on an int kind and casts its two untyped fields to what that kind
 * expects. Only kind 2 does anything here: owner is a custom deep link string and listener the
 * splash fragment. Any other kind returns without effect.
 */
package search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import app.deeplink2.UriOpener;
import app.settings.subscriptions.SubscriptionItemView;
import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.feature.search.model.RecentSearch;
import fr.m6.m6replay.fragment.LegacySplashFragment;
import profilelist.ProfileListAdapter;

public final class MultiActionClickListener implements View.OnClickListener {
    public final Object listener;
    public final Object owner;

    /**
     * Selects the branch. For kind 2, owner must be a String and listener a LegacySplashFragment,
     * or the casts throw ClassCastException.
     */
    public final int kind;

    public MultiActionClickListener(Object owner, Object listener, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2: {
                String customDeepLink = (String) this.owner;
                LegacySplashFragment fragment = (LegacySplashFragment) this.listener;
                // The string is parsed once and the same Uri is used for both the deep link check
                // and whichever path follows.
                Uri uri = Uri.parse(customDeepLink);
                // Links the app handles itself continue the launch; others are opened externally.
                if (DeepLinkHandler.INSTANCE.isDeepLink(uri)) {
                    // Putting the link on the launch intent lets onProceed() pick it up.
                    // Without an activity or intent the launch still continues, only without the
                    // link.
                    Intent intent = null;
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        intent = activity.getIntent();
                    }
                    if (intent != null) {
                        intent.setData(uri);
                    }
                    fragment.tryFinish();
                } else {
                    // The resume flag is set before the uri is handed to the opener, so it is
                    // already set when the fragment comes back.
                    fragment.setResumePending(true);
                    UriOpener uriLauncher = fragment.uriLauncher;
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached when the click arrives.
                    Context context = fragment.requireContext();
                    uriLauncher.open(context, uri, false);
                }
                return;
            }
        }
    }
}
