/*
 * Creates LegacyPremiumOffersFragment instances in two steps. It calls the no-argument
 * constructor, then has the member injector fill the fragment's fields from the same scope. A
 * single injector is made per factory and reused for every fragment it builds. All the flags
 * return false, so nothing is cached.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy.offers;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class LegacyPremiumOffersFragment__Factory implements Factory<LegacyPremiumOffersFragment> {
  private MemberInjector<LegacyPremiumOffersFragment> memberInjector = new LegacyPremiumOffersFragment__MemberInjector();

  @Override
  @SuppressWarnings("unchecked")
  public LegacyPremiumOffersFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    LegacyPremiumOffersFragment fragment = new LegacyPremiumOffersFragment();
    // Injection happens after construction, so the injected fields are still unset while the
    // fragment's constructor runs.
    memberInjector.inject(fragment, targetScope);
    return fragment;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasScopeAnnotation() {
    return false;
  }
}
