/*
 * Fills six LegacySplashFragment fields from the scope, each looked up by the type of the
 * dependency. Five use unnamed bindings. The Capping field is resolved under a name instead, so it
 * needs a Capping binding registered with that exact name.
 */
package fr.m6.m6replay.fragment;

import app.account.AccountRepository;
import app.deeplink2.UriOpener;
import app.folder2.Indexed;
import app.policy.Capping;
import app.ui.contract.ViewFactory;
import fr.m6.m6replay.manager.RatingManager;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class LegacySplashFragment__MemberInjector implements
    MemberInjector<LegacySplashFragment> {
  @Override public void inject(LegacySplashFragment target, Scope scope) {
    target.splashPresenter = scope.getInstance(ViewFactory.class);
    target.uriLauncher = scope.getInstance(UriOpener.class);
    target.gigyaManager = scope.getInstance(AccountRepository.class);
    target.ratingManager = scope.getInstance(RatingManager.class);
    target.coldStartHandler = scope.getInstance(Indexed.class);
    // The string is a binding name passed to getInstance, so it must match the name used when the
    // binding was registered.
    target.adLimiter = scope.getInstance(Capping.class, "fr.m6.m6replay.manager.InterstitialAdLimiter");
  }
}
