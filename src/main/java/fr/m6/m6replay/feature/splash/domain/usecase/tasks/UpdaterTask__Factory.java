/*
 * Builds an UpdaterTask from a ConfigStore and a CheckUpdateUseCase resolved from the requesting
 * scope. The CheckUpdateUseCase factory in the splash use case package resolves a ConfigStore too,
 * so both objects may receive the same binding.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import app.config.ConfigStore;

import fr.m6.m6replay.feature.splash.domain.usecase.CheckUpdateUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class UpdaterTask__Factory implements Factory<UpdaterTask> {
  @Override
  public UpdaterTask createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    // Resolving CheckUpdateUseCase here can run that factory's createInstance, which also needs a
    // MediaItemTransformer in the same scope chain.
    CheckUpdateUseCase checkUpdateUseCase = targetScope.getInstance(CheckUpdateUseCase.class);
    return new UpdaterTask(configStore, checkUpdateUseCase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag is false, so each request gets its own UpdaterTask.
   */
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
