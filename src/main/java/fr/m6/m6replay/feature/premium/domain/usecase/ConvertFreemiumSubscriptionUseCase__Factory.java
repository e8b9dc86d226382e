/*
 * Provides a ConvertFreemiumSubscriptionUseCase from two scope lookups: a
 * ConvertFreemiumPackUseCase and a ClockRepository. The pack converter pulls in a products
 * converter through its own factory. Nothing is cached, so each request yields a new converter
 * chain, while the ClockRepository is whatever the scope binds for it.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import fr.m6.m6replay.feature.time.api.ClockRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class ConvertFreemiumSubscriptionUseCase__Factory implements Factory<ConvertFreemiumSubscriptionUseCase> {
  @Override
  public ConvertFreemiumSubscriptionUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Lookup order does not matter to the result, but both bindings must be resolvable or creation
    // fails before the constructor runs.
    ConvertFreemiumPackUseCase convertFreemiumPackUseCase = targetScope.getInstance(ConvertFreemiumPackUseCase.class);
    ClockRepository clockRepository = targetScope.getInstance(ClockRepository.class);
    return new ConvertFreemiumSubscriptionUseCase(convertFreemiumPackUseCase, clockRepository);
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
   * The caller's scope serves all lookups.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
