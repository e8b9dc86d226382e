/*
 * Provides a GetFeatureProductsCodesUseCase built from the Config bound in the requesting scope.
 * Every annotation flag is false, so a new use case is created on each injection, each reading
 * from whichever Config that scope supplies.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import fr.m6.m6replay.component.config.Config;

import toothpick.Factory;
import toothpick.Scope;

public final class GetFeatureProductsCodesUseCase__Factory implements Factory<GetFeatureProductsCodesUseCase> {
  @Override
  public GetFeatureProductsCodesUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // A Config binding must be reachable from this scope or one of its parents.
    Config config = targetScope.getInstance(Config.class);
    return new GetFeatureProductsCodesUseCase(config);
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

  /**
   * Lookups are not redirected to another scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
