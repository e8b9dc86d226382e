/*
 * Creates a LoadProfileParametersUseCase whose only dependency, the ConfigStore, is resolved from
 * the caller's scope. All flag methods return false, so the use case is neither cached nor moved
 * to another scope, and each request gets its own instance.
 */
package fr.m6.m6replay.feature.fields.usecase;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class LoadProfileParametersUseCase__Factory implements Factory<LoadProfileParametersUseCase> {
  @Override
  public LoadProfileParametersUseCase createInstance(Scope scope) {
    ConfigStore configStore = getTargetScope(scope).getInstance(ConfigStore.class);
    return new LoadProfileParametersUseCase(configStore);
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
