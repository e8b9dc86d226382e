/*
 * Resolves GetFeatureProductsCodesUseCase and HasAtLeastOnePurchasedProductCodeUseCase from the
 * target scope and passes them to HasPremiumFeatureUseCase in that order; the flag methods report
 * no scope, singleton or releasable annotation.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds HasPremiumFeatureUseCase from the caller's scope; nothing is cached.
 */
public final class HasPremiumFeatureUseCase__Factory implements Factory<HasPremiumFeatureUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public HasPremiumFeatureUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolving these may run further lookups in the same scope, for ConfigStore and
    // SubscriptionRepository2, when their own factories build them.
    GetFeatureProductsCodesUseCase getFeatureProductsCodesUseCase = targetScope.getInstance(GetFeatureProductsCodesUseCase.class);
    HasAtLeastOnePurchasedProductCodeUseCase hasAtLeastOnePurchasedProductCodeUseCase = targetScope.getInstance(HasAtLeastOnePurchasedProductCodeUseCase.class);

    return new HasPremiumFeatureUseCase(
       getFeatureProductsCodesUseCase 
       , hasAtLeastOnePurchasedProductCodeUseCase 
    );
  }

  /**
   * Returning the argument keeps both lookups in the requesting scope.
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
