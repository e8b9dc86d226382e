/*
 * Creates DefaultPremiumOffersFragment in two steps: a no-argument construction, then field
 * injection by DefaultPremiumOffersFragment__MemberInjector against the resolved scope.
 */
package fr.m6.m6replay.feature.premium.presentation.offer;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class DefaultPremiumOffersFragment__Factory implements Factory<DefaultPremiumOffersFragment> {
  /**
   * One injector is made per factory object and reused for every createInstance call. It keeps no
   * per-fragment state.
   */
  private MemberInjector<DefaultPremiumOffersFragment> memberInjector = new DefaultPremiumOffersFragment__MemberInjector();

  @Override
  public DefaultPremiumOffersFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    DefaultPremiumOffersFragment fragmentPremiumOffers = new DefaultPremiumOffersFragment();
    // Fields are filled after construction, so the fragment's constructor cannot rely on them.
    // They are ready once this call returns.
    memberInjector.inject(fragmentPremiumOffers, targetScope);
    return fragmentPremiumOffers;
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
