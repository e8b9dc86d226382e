/*
 * Sets the fragment's formFactory field directly from the FormFactory bound in the given scope;
 * the field must stay visible to this package.
 */
package fr.evradex.app.mobile.feature.premium.presentation.offers;

import fr.m6.m6replay.feature.profile.factory.FormFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SaltoPremiumOffersFragment__MemberInjector implements MemberInjector<SaltoPremiumOffersFragment> {
  @Override
  public void inject(SaltoPremiumOffersFragment target, Scope scope) {
    target.formFactory = scope.getInstance(FormFactory.class);

  }
}
