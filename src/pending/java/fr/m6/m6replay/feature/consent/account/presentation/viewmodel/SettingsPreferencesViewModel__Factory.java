/*
 * Assembles SettingsPreferencesViewModel from the consent preferences store plus the get and
 * update consent use cases, each resolved in the requesting scope.
 */
package fr.m6.m6replay.feature.consent.account.presentation.viewmodel;

import fr.m6.m6replay.feature.consent.account.domain.usecase.GetIxviZoUseCase;
import fr.m6.m6replay.feature.consent.account.domain.usecase.UpdateIxviZoUseCase;

import toothpick.Factory;
import toothpick.Scope;

import preferences.ConsentPreferencesStore;

/**
 * Needs the same preferences store and consent use cases as IxviZoViewModel, but neither
 * the account consent store nor the app config.
 */
public final class SettingsPreferencesViewModel__Factory implements Factory<SettingsPreferencesViewModel> {
  @Override public SettingsPreferencesViewModel createInstance(Scope scope) {
    // A single target scope is fetched first, so all three dependencies share one scope, and
    // because it is the caller's scope the view model is built wherever it is requested.
    Scope targetScope = getTargetScope(scope);
    ConsentPreferencesStore instance0 = targetScope.getInstance(ConsentPreferencesStore.class);
    GetIxviZoUseCase instance1 = targetScope.getInstance(GetIxviZoUseCase.class);
    UpdateIxviZoUseCase instance2 = targetScope.getInstance(UpdateIxviZoUseCase.class);
    return new SettingsPreferencesViewModel(instance0, instance1, instance2);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag is false, so no singleton, scope or releasable annotation is declared for the view
   * model.
   */
  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
