/*
 * Builds a GetNavigationAutoRefreshStrategyUseCase for Toothpick from a
 * GetConfigAutoRefreshStrategyUseCase. Unlike a plain factory, it resolves that dependency in the
 * root scope. Its flags report a scope annotation and a singleton annotation, which Toothpick
 * reads when it decides how to bind and cache the instance.
 */
package fr.m6.m6replay.feature.home.usecase;

import fr.m6.m6replay.component.refresh.GetConfigAutoRefreshStrategyUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetNavigationAutoRefreshStrategyUseCase__Factory implements Factory<GetNavigationAutoRefreshStrategyUseCase> {
  @Override
  public GetNavigationAutoRefreshStrategyUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);

    GetConfigAutoRefreshStrategyUseCase getConfigAutoRefreshStrategyUseCase = targetScope.getInstance(GetConfigAutoRefreshStrategyUseCase.class);

    GetNavigationAutoRefreshStrategyUseCase getNavigationAutoRefreshStrategyUseCase = new GetNavigationAutoRefreshStrategyUseCase(
        getConfigAutoRefreshStrategyUseCase);

    return getNavigationAutoRefreshStrategyUseCase;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The target is always the root scope, so the dependency comes from root bindings even when
    // the request starts in a child scope.
    return scope.getRootScope();
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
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
  public boolean hasSingletonAnnotation() {
    return true;
  }
}
