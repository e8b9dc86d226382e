/*
 * Toothpick factory for a navigator with no dependencies: createInstance returns a new navigator
 * on every call without reading the scope. All annotation flags are false and the target scope is
 * the caller's, so no scoping or singleton rule applies.
 */
package fr.evradex.app.mobile.feature.premium.presentation;

import toothpick.Factory;
import toothpick.Scope;

public final class SaltoPremiumSubscriptionNavigator__Factory implements Factory<SaltoPremiumSubscriptionNavigator> {
  @Override
  public SaltoPremiumSubscriptionNavigator createInstance(Scope scope) {
    return new SaltoPremiumSubscriptionNavigator();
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
