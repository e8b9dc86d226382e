/*
 * Builds a ConvertFreemiumPackUseCase for Toothpick by taking its one dependency, a
 * ConvertFreemiumProductsUseCase, from the scope it is handed. getTargetScope returns that same
 * scope, so the lookup happens where the request was made. createInstance constructs a new object
 * on each call.
 */
package fr.m6.m6replay.feature.premium.data.freemium.mapper;

import toothpick.Factory;
import toothpick.Scope;

public final class ConvertFreemiumPackUseCase__Factory implements Factory<ConvertFreemiumPackUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public ConvertFreemiumPackUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    return new ConvertFreemiumPackUseCase(
        (ConvertFreemiumProductsUseCase) targetScope.getInstance(ConvertFreemiumProductsUseCase.class));
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five flags return false, so Toothpick treats the class as unscoped, with no singleton or
   * releasable handling.
   */
  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
