/*
 * Builds a CheckUpdateUseCase for Toothpick by resolving a MediaItemTransformer and a ConfigStore
 * from the requesting scope and passing them to the constructor in that order.
 */
package fr.m6.m6replay.feature.splash.domain.usecase;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

import app.folder2.MediaItemTransformer;

public final class CheckUpdateUseCase__Factory implements Factory<CheckUpdateUseCase> {
  @Override
  public CheckUpdateUseCase createInstance(Scope scope) {
    // getTargetScope returns the scope unchanged, so both lookups run against the caller's scope
    // and its parent scopes.
    Scope targetScope = getTargetScope(scope);
    MediaItemTransformer mediaItemTransformer = targetScope.getInstance(MediaItemTransformer.class);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    return new CheckUpdateUseCase(mediaItemTransformer, configStore);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five flags are false, so Toothpick treats the type as unscoped and non-singleton and does
   * not cache the result.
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
