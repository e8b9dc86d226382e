/*
 * Builds the singleton GetLayoutAutoRefreshStrategyUseCase, which wraps a
 * GetConfigAutoRefreshStrategyUseCase. getTargetScope moves creation to the root scope and both
 * the singleton and scope flags are true, so Toothpick keeps one instance there and hands it to
 * every scope that asks.
 */
package fr.m6.m6replay.feature.layout.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetLayoutAutoRefreshStrategyUseCase__Factory implements Factory<fr.m6.m6replay.feature.layout.usecase.GetLayoutAutoRefreshStrategyUseCase> {
  @SuppressWarnings("unchecked")
  @Override
  public fr.m6.m6replay.feature.layout.usecase.GetLayoutAutoRefreshStrategyUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The lookup runs in the root scope, not the caller's, so a
    // GetConfigAutoRefreshStrategyUseCase bound only in a child scope is not seen.
    fr.m6.m6replay.component.refresh.GetConfigAutoRefreshStrategyUseCase getConfigAutoRefreshStrategyUseCase = targetScope.getInstance(fr.m6.m6replay.component.refresh.GetConfigAutoRefreshStrategyUseCase.class);
    return new fr.m6.m6replay.feature.layout.usecase.GetLayoutAutoRefreshStrategyUseCase(getConfigAutoRefreshStrategyUseCase
    );
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }
}
