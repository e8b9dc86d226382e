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
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope currentScope) {
    return currentScope;
  }
}
