/*
 * Builds a ConvertFreemiumPacksUseCase for Toothpick and supplies it with the single-pack
 * converter taken from the given scope. The factory for that converter asks the scope for a
 * products converter in turn, so building this use case pulls in a chain three classes deep.
 */
package fr.m6.m6replay.feature.premium.data.freemium.mapper;

import toothpick.Factory;
import toothpick.Scope;

public final class ConvertFreemiumPacksUseCase__Factory implements Factory<ConvertFreemiumPacksUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public ConvertFreemiumPacksUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    return new ConvertFreemiumPacksUseCase(
        (ConvertFreemiumPackUseCase) targetScope.getInstance(ConvertFreemiumPackUseCase.class));
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag is false and the target scope is the caller's own scope, so each call yields a new,
   * unscoped instance wired from that scope.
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
