/*
 * Assigns three fields on a DefaultPremiumOffersFragment from the given scope: a form factory
 * registry, a URI opener and a TextViewFactory. Assignment is direct, so these fields must be
 * reachable from this package.
 */
package fr.m6.m6replay.feature.premium.presentation.offer;

import app.deeplink2.UriOpener;

import app.listeners3.FormFactoryRegistry;

import app.premium.restriction.TextViewFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class DefaultPremiumOffersFragment__MemberInjector implements MemberInjector<DefaultPremiumOffersFragment> {
  @Override
  public void inject(DefaultPremiumOffersFragment target, Scope scope) {
    target.formItemsViewsFactory = scope.getInstance(FormFactoryRegistry.class);
    target.uriLauncher = scope.getInstance(UriOpener.class);
    target.featuresItemViewBuilder = scope.getInstance(TextViewFactory.class);
  }
}
