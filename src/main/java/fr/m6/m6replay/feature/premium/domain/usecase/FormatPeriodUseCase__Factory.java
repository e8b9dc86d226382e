/*
 * Creates FormatPeriodUseCase through its no-argument constructor; the scope is not read, and the
 * flag methods report no scope, singleton or releasable annotation.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * FormatPeriodUseCase takes no dependency; every request returns a new one.
 */
public final class FormatPeriodUseCase__Factory implements Factory<FormatPeriodUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public FormatPeriodUseCase createInstance(Scope scope) {
    // With no dependencies, the scope argument has no effect on the result.
    return new FormatPeriodUseCase();
  }

  /**
   * createInstance doesn't call this, having nothing to look up.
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
