/*
 * Fills the offer fragment's form factory registry and URI opener fields from the scope by direct
 * assignment, so both fields must stay visible to this package.
 */
package fr.m6.m6replay.feature.premium.presentation.freecoupon;

import app.deeplink2.UriOpener;

import app.listeners3.FormFactoryRegistry;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class FreeCouponOfferFragment__MemberInjector implements MemberInjector<FreeCouponOfferFragment> {
  @Override
  public void inject(FreeCouponOfferFragment target, Scope scope) {
    target.formItemsViewsFactory = scope.getInstance(FormFactoryRegistry.class);
    target.uriLauncher = scope.getInstance(UriOpener.class);
  }
}
