/*
 * Builds HasChromecastFeatureUseCase on top of a HasPremiumFeatureUseCase taken from the
 * requesting scope, and caches nothing, so each request gets a new instance.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class HasChromecastFeatureUseCase__Factory implements Factory<HasChromecastFeatureUseCase> {

  @Override
  public HasChromecastFeatureUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // When it is resolved through its own factory in this package, HasPremiumFeatureUseCase in
    // turn needs GetFeatureProductsCodesUseCase and PremiumProvider, so both must also be
    // reachable from this scope.
    HasPremiumFeatureUseCase hasPremiumFeatureUseCase = parentScope.getInstance(HasPremiumFeatureUseCase.class);
    HasChromecastFeatureUseCase hasChromecastFeatureUseCase = new HasChromecastFeatureUseCase(hasPremiumFeatureUseCase);
    return hasChromecastFeatureUseCase;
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
