/*
 * Assembles IxviZoViewModel from two stores, the get and update consent use cases, and the app
 * config, all taken from the scope that requests the view model.
 */
package fr.m6.m6replay.feature.consent.account.presentation.viewmodel;

import fr.m6.m6replay.feature.consent.account.domain.usecase.GetIxviZoUseCase;
import fr.m6.m6replay.feature.consent.account.domain.usecase.UpdateIxviZoUseCase;

import toothpick.Factory;
import toothpick.Scope;

import preferences.ConsentPreferencesStore;

import store.AccountConsentStore;

import config.AppConfig;

/**
 * Builds IxviZoViewModel, and with every flag false each request creates a new view model.
 * Whether its stores, use cases and config are shared depends on how the scope binds them.
 */
public final class IxviZoViewModel__Factory implements Factory<IxviZoViewModel> {
  @Override public IxviZoViewModel createInstance(Scope scope) {
    // All five lookups go through this one target scope, which is the caller's scope, so the use
    // cases built here are resolved against the same bindings as the stores.
    Scope targetScope = getTargetScope(scope);
    AccountConsentStore instance0 = targetScope.getInstance(AccountConsentStore.class);
    ConsentPreferencesStore instance1 = targetScope.getInstance(ConsentPreferencesStore.class);
    GetIxviZoUseCase instance2 = targetScope.getInstance(GetIxviZoUseCase.class);
    UpdateIxviZoUseCase instance3 = targetScope.getInstance(UpdateIxviZoUseCase.class);
    AppConfig instance4 = targetScope.getInstance(AppConfig.class);
    // The constructor arguments follow the lookup order: account store, preferences store, get use
    // case, update use case, config.
    return new IxviZoViewModel(instance0, instance1, instance2, instance3, instance4);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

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
