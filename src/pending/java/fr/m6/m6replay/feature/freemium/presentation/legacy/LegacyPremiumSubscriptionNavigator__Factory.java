/*
 * Gives Toothpick a LegacyPremiumSubscriptionNavigator built with its no-argument constructor.
 * createInstance never reads the scope and needs no bindings. Every flag returns false, so each
 * request gets a fresh navigator.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy;

import toothpick.Factory;
import toothpick.Scope;

public final class LegacyPremiumSubscriptionNavigator__Factory implements Factory<LegacyPremiumSubscriptionNavigator> {
  @Override
  @SuppressWarnings("unchecked")
  public LegacyPremiumSubscriptionNavigator createInstance(Scope scope) {
    // The scope parameter goes unused because this constructor takes no dependencies.
    return new LegacyPremiumSubscriptionNavigator();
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
