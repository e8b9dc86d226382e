/*
 * Fills the premiumProvider field of an already constructed PremiumCastRestrictionManager with the
 * PremiumProvider found in the given scope; it creates nothing itself and must run after
 * construction.
 */
package fr.m6.m6replay.feature.cast.restriction;

import android.content.Context;

import fr.m6.m6replay.feature.premium.PremiumProvider;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class PremiumCastRestrictionManager__MemberInjector implements MemberInjector<PremiumCastRestrictionManager> {

  @Override
  public void inject(PremiumCastRestrictionManager target, Scope scope) {
    Context parentContext = scope.getInstance(Context.class);
    // Fails fast on a null target
    target.getClass();
    target.premiumProvider = (PremiumProvider) scope.getInstance(PremiumProvider.class);
  }

}
