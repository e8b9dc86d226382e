/*
 * Creates a ConvertFreemiumProductsUseCase through its no-argument constructor. It needs nothing
 * from the scope, so the scope argument is never read.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class ConvertFreemiumProductsUseCase__Factory implements Factory<ConvertFreemiumProductsUseCase> {
  @Override
  public ConvertFreemiumProductsUseCase createInstance(Scope scope) {
    // A new instance on every call, since no annotation flag asks for caching.
    return new ConvertFreemiumProductsUseCase();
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
   * Unused by createInstance, but still answered for the Factory contract.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
