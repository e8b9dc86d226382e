/*
 * Toothpick factory that builds the offers fragment with its no-argument constructor and then
 * fills its injected fields through a member injector. Construction must come first, since the
 * injector needs the instance, and the fields stay unset until inject returns.
 */
package fr.evradex.app.mobile.feature.premium.presentation.offers;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class SaltoPremiumOffersFragment__Factory implements Factory<SaltoPremiumOffersFragment> {
  /**
   * One injector per factory, reused for every fragment it builds.
   */
  private MemberInjector<SaltoPremiumOffersFragment> memberInjector = new SaltoPremiumOffersFragment__MemberInjector();

  @Override
  public SaltoPremiumOffersFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SaltoPremiumOffersFragment saltoPremiumOffersFragment = new SaltoPremiumOffersFragment();
    memberInjector.inject(saltoPremiumOffersFragment, targetScope);
    return saltoPremiumOffersFragment;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope currentScope) {
    return currentScope;
  }
}
