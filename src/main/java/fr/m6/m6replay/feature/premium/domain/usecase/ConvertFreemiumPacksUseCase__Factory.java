/*
 * Provides a ConvertFreemiumPacksUseCase wrapping a ConvertFreemiumPackUseCase obtained from the
 * same scope. Resolving that dependency in turn resolves a ConvertFreemiumProductsUseCase, so one
 * request here builds a chain of three objects.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class ConvertFreemiumPacksUseCase__Factory implements Factory<ConvertFreemiumPacksUseCase> {
  @Override
  public ConvertFreemiumPacksUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Goes through the injector, so any binding for the pack converter in this scope or a parent
    // is used.
    ConvertFreemiumPackUseCase convertFreemiumPackUseCase = targetScope.getInstance(ConvertFreemiumPackUseCase.class);
    return new ConvertFreemiumPacksUseCase(convertFreemiumPackUseCase);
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
   * Lookups stay in the caller's scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
