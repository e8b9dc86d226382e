/*
 * Builds a GetConsentDetailsFromPurposeIdsUseCase for Toothpick from the ConfigStore resolved in
 * the requesting scope. The factory sets no singleton, releasable or scope flag, so each request
 * gets a separate use case.
 */
package fr.m6.m6replay.plugin.consent.tcf.utils.domain.usecase;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class GetConsentDetailsFromPurposeIdsUseCase__Factory implements Factory<GetConsentDetailsFromPurposeIdsUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public GetConsentDetailsFromPurposeIdsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The config store is read from the caller's own scope, since getTargetScope hands back its
    // argument.
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    return new GetConsentDetailsFromPurposeIdsUseCase(configStore);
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
