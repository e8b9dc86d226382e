package fr.m6.m6replay.feature.premium.presentation.legacy.offers;

import deeplink.DeepLinkCreator;
import deeplink.UriLauncher;

import form.FormItemsViewsFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class LegacyPremiumOffersFragment__MemberInjector implements MemberInjector<LegacyPremiumOffersFragment> {
  @Override
  public void inject(LegacyPremiumOffersFragment target, Scope scope) {
    target.deepLinkCreator = scope.getInstance(DeepLinkCreator.class);
    target.uriLauncher = scope.getInstance(UriLauncher.class);
    target.formItemsViewsFactory = scope.getInstance(FormItemsViewsFactory.class);
  }
}
