package fr.evradex.app.mobile.feature.premium.presentation;

import toothpick.Factory;
import toothpick.Scope;

public final class PremiumSubscriptionFlowOnboardingDecoration__Factory implements Factory<PremiumSubscriptionFlowOnboardingDecoration> {
  @Override
  public PremiumSubscriptionFlowOnboardingDecoration createInstance(Scope scope) {
    return new PremiumSubscriptionFlowOnboardingDecoration();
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
