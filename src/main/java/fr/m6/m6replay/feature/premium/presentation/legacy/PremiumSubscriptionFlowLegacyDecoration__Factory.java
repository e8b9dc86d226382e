/*
 * Supplies PremiumSubscriptionFlowLegacyDecoration to Toothpick through its no-argument
 * constructor, so creating one needs nothing from the scope. Every flag method answers false, so
 * no scope or singleton rule applies and each request gets a new object.
 */
package fr.m6.m6replay.feature.premium.presentation.legacy;

import toothpick.Factory;
import toothpick.Scope;

public final class PremiumSubscriptionFlowLegacyDecoration__Factory implements Factory<PremiumSubscriptionFlowLegacyDecoration> {
  @Override
  public PremiumSubscriptionFlowLegacyDecoration createInstance(Scope scope) {
    return new PremiumSubscriptionFlowLegacyDecoration();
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
