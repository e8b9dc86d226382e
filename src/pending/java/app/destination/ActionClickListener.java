/*
 * Handles clicks for three screens, chosen by kind, with first and second holding the values each
 * handler casts. Kind 0 forwards a contextual item button to its fragment's view model. Kind 1
 * passes a profile avatar to the avatar adapter's callback. Any other kind treats first as an
 * action URL on the splash screen. The constructor takes the two values before the kind.
 */
package app.destination;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import app.deeplink2.UriOpener;
import app.profiles.items.ProfileItem;

import kotlin.jvm.internal.Intrinsics;

import com.obnomex.component.layout.model.Action;
import com.obnomex.component.layout.model.Block;
import com.obnomex.component.layout.model.Item;
import com.obnomex.component.layout.model.Layout;
import com.obnomex.component.layout.model.Target;
import com.obnomex.component.navigation.presentation.NavigationRequest;

import fr.m6.m6replay.viewmodel.Event;

import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.feature.layout.presentation.ContextualItemActionViewModel;
import fr.m6.m6replay.feature.splash.presentation.SplashFragment;

import java.util.Objects;

import profiles.avatar.UpdateAvatarAdapter;

public final class ActionClickListener
        implements View.OnClickListener {
    // Selects which click handler runs; first and second are its captured values.
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionClickListener(Object object, Object object2, int n) {
        this.kind = n;
        this.first = object;
        this.second = object2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                String actionUrl = (String)this.first;
                SplashFragment splashFragment = (SplashFragment)this.second;
                
                SplashFragment.Companion companion = SplashFragment.Companion;
                Intrinsics.checkNotNullParameter((Object)actionUrl, "$actionUrl");
                Intrinsics.checkNotNullParameter((Object)splashFragment, "this$0");
                // In the splash action URL flow, a URL that matches a known deep link is stored as
                // the activity intent's data instead of being opened. Any other URL is opened
                // through the uri launcher, with false as the third argument.
                Uri uri = Uri.parse(actionUrl);
                Intrinsics.checkNotNullExpressionValue((Object)uri, "parse(actionUrl)");
                DeepLinkHandler.Companion companion2 = DeepLinkHandler.Companion;
                if (companion2.getDeepLinkMatcher().matchDeepLink(uri) != null ? true: false) {
                    splashFragment.requireActivity().getIntent().setData(uri);
                } else {
                    UriOpener uriLauncher = splashFragment.uriLauncher;
                    
                    // An uninitialised uriLauncher throws from the Kotlin helper here, rather than
                    // failing later on a null call.
                    if (uriLauncher == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("uriLauncher");
                        throw null;
                    }
                    Context context = splashFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue((Object)context, "requireContext()");
                    uriLauncher.open(context, uri, false);
                }
                // Both paths end here, so the interstitial is hidden whether the URL was stored or
                // opened.
                splashFragment.hideInterstitial();
                return;
            }
            case 1: {
                UpdateAvatarAdapter updateAvatarAdapter = (UpdateAvatarAdapter)this.first;
                ProfileItem profileItem = (ProfileItem)this.second;
                Intrinsics.checkNotNullParameter((Object)updateAvatarAdapter, "this$0");
                // The second value must be an AvatarItem; any other ProfileItem makes the cast
                // throw ClassCastException.
                updateAvatarAdapter.onAvatarClick.invoke(((ProfileItem.AvatarItem)profileItem).avatar);
                return;
            }
            case 0: {
                ContextualItemFragment contextualItemFragment = (ContextualItemFragment)this.first;
                ContextualItemActionViewModel.Button button = (ContextualItemActionViewModel.Button)this.second;
                // A null fragment or button throws here, before the view model is reached.
                Intrinsics.checkNotNullParameter((Object)contextualItemFragment, "this$0");
                Intrinsics.checkNotNullParameter((Object)button, "$button");
                // The view model tracks the action, then posts the navigation and the dismissal.
                contextualItemFragment.getViewModel().onButtonClick(button);
                return;
            }
        }
    }
}
