/*
 * Gives Toothpick a PremiumSubscriptionFlowLegacyDecoration built with its no-argument
 * constructor, so the scope needs no bindings for it. Because every flag returns false, the scope
 * keeps no instance and each lookup creates a new decoration.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy;

import toothpick.Factory;
import toothpick.Scope;

public final class PremiumSubscriptionFlowLegacyDecoration__Factory implements Factory<PremiumSubscriptionFlowLegacyDecoration> {
  @Override
  @SuppressWarnings("unchecked")
  public PremiumSubscriptionFlowLegacyDecoration createInstance(Scope scope) {
    // The scope is never consulted, so this call cannot fail on a missing binding.
    return new PremiumSubscriptionFlowLegacyDecoration();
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
