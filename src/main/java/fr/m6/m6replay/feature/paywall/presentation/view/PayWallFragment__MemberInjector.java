package fr.m6.m6replay.feature.paywall.presentation.view;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Member injector for fr.m6.m6replay.feature.paywall.presentation.view.PayWallFragment
 */
public final class PayWallFragment__MemberInjector implements MemberInjector<fr.m6.m6replay.feature.paywall.presentation.view.PayWallFragment> {

    /**
     * The one injected property has no backing field visible to Java, so it is set through its
     * setter; the lookup is by type alone.
     */
    @Override
    public void inject(fr.m6.m6replay.feature.paywall.presentation.view.PayWallFragment target, Scope scope) {
        target.setUriLauncher(scope.getInstance(app.deeplink2.UriOpener.class));
    }
}
