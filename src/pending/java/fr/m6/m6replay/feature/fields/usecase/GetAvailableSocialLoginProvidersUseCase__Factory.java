/*
 * Provides GetAvailableSocialLoginProvidersUseCase by fetching the ConfigStore from the requesting
 * scope and passing it to the constructor. With no singleton or scope flag set, Toothpick creates
 * a new use case each time, though whether the ConfigStore it receives is shared depends on how
 * that store is bound.
 */
package fr.m6.m6replay.feature.fields.usecase;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class GetAvailableSocialLoginProvidersUseCase__Factory implements Factory<GetAvailableSocialLoginProvidersUseCase> {
  @Override
  public GetAvailableSocialLoginProvidersUseCase createInstance(Scope scope) {
    ConfigStore configStore = getTargetScope(scope).getInstance(ConfigStore.class);
    return new GetAvailableSocialLoginProvidersUseCase(configStore);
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
