/*
 * Toothpick factory for a dependency-free decoration; each createInstance call returns a fresh
 * object and never reads the scope. Every annotation flag is false and getTargetScope hands back
 * the caller's scope, so Toothpick keeps no single shared instance.
 */
package fr.evradex.app.mobile.feature.premium.presentation;

import toothpick.Factory;
import toothpick.Scope;

public final class PremiumSubscriptionFlowStandaloneDecoration__Factory implements Factory<PremiumSubscriptionFlowStandaloneDecoration> {
  @Override
  public PremiumSubscriptionFlowStandaloneDecoration createInstance(Scope scope) {
    return new PremiumSubscriptionFlowStandaloneDecoration();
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
