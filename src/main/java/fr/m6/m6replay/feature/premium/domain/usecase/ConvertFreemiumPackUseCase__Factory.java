/*
 * Provides a ConvertFreemiumPackUseCase by resolving a ConvertFreemiumProductsUseCase and handing
 * it to the constructor. With every flag false, each injection builds a fresh pack converter over
 * a fresh products converter, because that dependency's factory caches nothing either.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class ConvertFreemiumPackUseCase__Factory implements Factory<ConvertFreemiumPackUseCase> {
  @Override
  public ConvertFreemiumPackUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolved through the injector rather than constructed directly, so a binding in this scope
    // can replace the products converter.
    ConvertFreemiumProductsUseCase convertFreemiumProductsUseCase = targetScope.getInstance(ConvertFreemiumProductsUseCase.class);
    return new ConvertFreemiumPackUseCase(convertFreemiumProductsUseCase);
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
   * The requesting scope is used without redirection.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
