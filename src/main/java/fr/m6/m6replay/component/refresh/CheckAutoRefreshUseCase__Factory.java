/*
 * Builds a new CheckAutoRefreshUseCase for Toothpick each time one is requested, passing it the
 * Clock found from the requesting scope. Every annotation flag returns false, so the injector
 * treats the class as unscoped and never caches or shares an instance between injections.
 */
package fr.m6.m6replay.component.refresh;

import clock.Clock;

import toothpick.Factory;
import toothpick.Scope;

public final class CheckAutoRefreshUseCase__Factory implements Factory<CheckAutoRefreshUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public CheckAutoRefreshUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Clock clock = targetScope.getInstance(Clock.class);
    return new CheckAutoRefreshUseCase(clock);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Keeping the caller's scope means a Clock bound in a child scope wins over one bound higher
    // up.
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
