/*
 * Fills the injectable fields of an existing BaseSplashFragment from a Toothpick scope. It sets
 * uriLauncher to a UriOpener and googleApiAvailabilityManager to a PlayServicesApi. It creates no
 * fragment itself; the caller passes the instance in.
 */
package fr.m6.m6replay.feature.splash.presentation;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Member injector for fr.m6.m6replay.feature.splash.presentation.BaseSplashFragment
 */
public final class BaseSplashFragment__MemberInjector implements MemberInjector<fr.m6.m6replay.feature.splash.presentation.BaseSplashFragment> {

    @Override
    public void inject(fr.m6.m6replay.feature.splash.presentation.BaseSplashFragment target, Scope scope) {
        target.uriLauncher = scope.getInstance(app.deeplink2.UriOpener.class);
        target.googleApiAvailabilityManager = scope.getInstance(app.policy.PlayServicesApi.class);
    }
}
