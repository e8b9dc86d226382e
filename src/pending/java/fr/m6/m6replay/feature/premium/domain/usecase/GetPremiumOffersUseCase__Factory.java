/*
 * Builds GetPremiumOffersUseCase from the PremiumProvider found in the requesting scope. It is
 * unscoped, so each injection gets its own instance.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import fr.m6.m6replay.feature.premium.PremiumProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class GetPremiumOffersUseCase__Factory implements Factory<GetPremiumOffersUseCase> {

  @Override
  public GetPremiumOffersUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    PremiumProvider premiumProvider = parentScope.getInstance(PremiumProvider.class);
    // The factories for GetPurchasableOffersUseCase and InitializeSubscriptionFlowUseCase ask the
    // scope for this use case, so this construction also runs whenever either of those is built.
    GetPremiumOffersUseCase getPremiumOffersUseCase = new GetPremiumOffersUseCase(premiumProvider);
    return getPremiumOffersUseCase;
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
