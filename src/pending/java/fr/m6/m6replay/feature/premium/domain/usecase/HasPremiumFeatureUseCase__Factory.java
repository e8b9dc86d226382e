/*
 * Builds HasPremiumFeatureUseCase from a GetFeatureProductsCodesUseCase and a PremiumProvider
 * taken from the requesting scope, creating a new instance per request. The Chromecast, less-ads
 * and no-ad feature factories in this package all request this type, so its two dependencies are
 * needed whenever any of those is injected.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import fr.m6.m6replay.feature.premium.PremiumProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class HasPremiumFeatureUseCase__Factory implements Factory<HasPremiumFeatureUseCase> {

  @Override
  public HasPremiumFeatureUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    GetFeatureProductsCodesUseCase getFeatureProductsCodesUseCase = parentScope.getInstance(GetFeatureProductsCodesUseCase.class);
    // Many offer and subscription use cases in this package take this same PremiumProvider type,
    // so they all see the scope's single PremiumProvider binding.
    PremiumProvider premiumProvider = parentScope.getInstance(PremiumProvider.class);
    HasPremiumFeatureUseCase hasPremiumFeatureUseCase = new HasPremiumFeatureUseCase(getFeatureProductsCodesUseCase, premiumProvider);
    return hasPremiumFeatureUseCase;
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
