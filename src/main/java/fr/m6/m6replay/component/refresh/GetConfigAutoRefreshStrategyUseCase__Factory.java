/*
 * Creates the GetConfigAutoRefreshStrategyUseCase for Toothpick from a ConfigStore, always
 * resolving against the root scope rather than the scope that asked. Because both the scope and
 * singleton flags return true, the injector keeps one instance in that root scope, and every
 * requesting scope receives that same object.
 */
package fr.m6.m6replay.component.refresh;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class GetConfigAutoRefreshStrategyUseCase__Factory implements Factory<GetConfigAutoRefreshStrategyUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public GetConfigAutoRefreshStrategyUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    return new GetConfigAutoRefreshStrategyUseCase(configStore);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The root scope is used for the ConfigStore lookup too, so a ConfigStore bound only in a
    // child scope is not what this instance receives.
    return scope.getRootScope();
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
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
