/*
 * Creates HasNoAdFeatureUseCase for Toothpick, passing in the HasPremiumFeatureUseCase that the
 * requesting scope supplies, and returns a fresh object on every call.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class HasNoAdFeatureUseCase__Factory implements Factory<HasNoAdFeatureUseCase> {

  @Override
  public HasNoAdFeatureUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // The HasPremiumFeatureUseCase factory is unscoped, so resolving it here normally runs that
    // factory too, which fetches GetFeatureProductsCodesUseCase and PremiumProvider.
    HasPremiumFeatureUseCase hasPremiumFeatureUseCase = parentScope.getInstance(HasPremiumFeatureUseCase.class);
    HasNoAdFeatureUseCase hasNoAdFeatureUseCase = new HasNoAdFeatureUseCase(hasPremiumFeatureUseCase);
    return hasNoAdFeatureUseCase;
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
