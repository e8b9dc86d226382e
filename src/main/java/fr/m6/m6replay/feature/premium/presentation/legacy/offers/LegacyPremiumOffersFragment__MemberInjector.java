/*
 * Fills three fields of an already constructed LegacyPremiumOffersFragment by resolving
 * UriFactory, UriOpener and FormFactoryRegistry from the given scope. The fields are assigned
 * directly, so they must stay visible from this package.
 */
package fr.m6.m6replay.feature.premium.presentation.legacy.offers;

import app.deeplink2.UriFactory;
import app.deeplink2.UriOpener;

import app.listeners3.FormFactoryRegistry;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class LegacyPremiumOffersFragment__MemberInjector implements MemberInjector<LegacyPremiumOffersFragment> {
  @Override
  public void inject(LegacyPremiumOffersFragment target, Scope scope) {
    target.deepLinkCreator = scope.getInstance(UriFactory.class);
    target.uriLauncher = scope.getInstance(UriOpener.class);
    target.formItemsViewsFactory = scope.getInstance(FormFactoryRegistry.class);
  }
}
