/*
 * Creates a LoadSplashTasksUseCase from the StateProvider bound in the requesting scope; each call
 * yields a new instance because none of the annotation flags is set.
 */
package fr.m6.m6replay.feature.splash.domain.usecase;

import app.consent2.StateProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class LoadSplashTasksUseCase__Factory implements Factory<LoadSplashTasksUseCase> {
  @Override
  public LoadSplashTasksUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // If no StateProvider can be resolved, getInstance fails and no use case is built.
    StateProvider stateProvider = targetScope.getInstance(StateProvider.class);
    return new LoadSplashTasksUseCase(stateProvider);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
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
