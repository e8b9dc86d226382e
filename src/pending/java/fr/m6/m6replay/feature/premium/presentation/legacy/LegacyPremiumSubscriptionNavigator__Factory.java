/*
 * Lets Toothpick create LegacyPremiumSubscriptionNavigator with its no-argument constructor. No
 * scope lookups happen, and since every flag is false, each request gets its own navigator rather
 * than a shared one.
 */
package fr.m6.m6replay.feature.premium.presentation.legacy;

import toothpick.Factory;
import toothpick.Scope;

public final class LegacyPremiumSubscriptionNavigator__Factory implements Factory<LegacyPremiumSubscriptionNavigator> {
  @Override
  public LegacyPremiumSubscriptionNavigator createInstance(Scope scope) {
    // The scope argument is not read, so the navigator receives no dependencies when it is
    // created.
    return new LegacyPremiumSubscriptionNavigator();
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
