/*
 * Creates a LegacyPremiumOffersFragment in two steps: the no-argument constructor runs first, then
 * the member injector fills its injected fields from the same scope. Returning before the
 * injection step would hand back a fragment whose injected fields are unset.
 */
package fr.m6.m6replay.feature.premium.presentation.legacy.offers;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class LegacyPremiumOffersFragment__Factory implements Factory<LegacyPremiumOffersFragment> {

  /**
   * One injector instance belongs to each factory and is reused for every fragment it creates,
   * which works because the injector keeps no per-fragment state.
   */
  private MemberInjector<LegacyPremiumOffersFragment> memberInjector = new fr.m6.m6replay.feature.premium.presentation.legacy.offers.LegacyPremiumOffersFragment__MemberInjector();

  @Override
  public LegacyPremiumOffersFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    LegacyPremiumOffersFragment legacyPremiumOffersFragment = new LegacyPremiumOffersFragment();
    // Runs on the target scope, which is the requesting scope itself.
    memberInjector.inject(legacyPremiumOffersFragment, targetScope);
    return legacyPremiumOffersFragment;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
