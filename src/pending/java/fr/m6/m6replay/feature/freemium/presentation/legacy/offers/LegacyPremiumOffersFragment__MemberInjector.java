/*
 * Fills three fields of an existing LegacyPremiumOffersFragment from a scope: a deep-link creator,
 * a URI opener and a form factory. The fields are assigned directly, so they must be visible to
 * this class and cannot be private.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy.offers;

import fr.m6.m6replay.deeplink.CommonDeepLinkCreator;
import app.deeplink2.UriOpener;
import fr.m6.m6replay.feature.profile.factory.FormFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class LegacyPremiumOffersFragment__MemberInjector implements MemberInjector<LegacyPremiumOffersFragment> {
  @Override
  public void inject(LegacyPremiumOffersFragment target, Scope scope) {
    // Each call overwrites any value the field already held with a fresh lookup from the given
    // scope.
    target.deepLinkCreator = scope.getInstance(CommonDeepLinkCreator.class);
    target.uriLauncher = scope.getInstance(UriOpener.class);
    target.formFactory = scope.getInstance(FormFactory.class);
  }
}
