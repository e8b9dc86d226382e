/*
 * Creates DefaultPremiumSubscriptionNavigator through its no-argument constructor; the scope is
 * not read, and the flag methods report no scope, singleton or releasable annotation.
 */
package fr.m6.m6replay.feature.premium.presentation;

import toothpick.Factory;
import toothpick.Scope;

/**
 * DefaultPremiumSubscriptionNavigator takes no dependency; every request returns a new one.
 */
public final class DefaultPremiumSubscriptionNavigator__Factory implements Factory<DefaultPremiumSubscriptionNavigator> {
  @Override
  @SuppressWarnings("unchecked")
  public DefaultPremiumSubscriptionNavigator createInstance(Scope scope) {
    // No lookup happens, so the result is the same whatever scope asks for it.
    return new DefaultPremiumSubscriptionNavigator();
  }

  /**
   * Not used by createInstance, which has nothing to resolve.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
