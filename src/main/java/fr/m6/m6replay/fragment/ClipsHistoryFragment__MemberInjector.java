/*
 * Fills both injected fields of ClipsHistoryFragment by type from the scope; onCreate triggers
 * this through Toothpick.inject before either field is read.
 */
package fr.m6.m6replay.fragment;

import app.authentication.model.AuthenticationStrategy;
import app.deeplink2.PremiumUriFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ClipsHistoryFragment__MemberInjector implements
    MemberInjector<ClipsHistoryFragment> {
  @Override public void inject(ClipsHistoryFragment target, Scope scope) {
    target.mConnectedAuthStrategy = scope.getInstance(AuthenticationStrategy.class);
    target.mDeepLinkCreator = scope.getInstance(PremiumUriFactory.class);
  }
}
