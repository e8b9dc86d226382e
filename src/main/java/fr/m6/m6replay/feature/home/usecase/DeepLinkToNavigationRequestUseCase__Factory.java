/*
 * Builds a DeepLinkToNavigationRequestUseCase for Toothpick by taking its one
 * NavigationContextProvider dependency from the scope it is asked in and passing it to the
 * constructor. Every annotation flag is false, so the class is marked neither scoped nor
 * singleton.
 */
package fr.m6.m6replay.feature.home.usecase;

import app.navigation.model.NavigationContextProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class DeepLinkToNavigationRequestUseCase__Factory implements Factory<DeepLinkToNavigationRequestUseCase> {
  @Override
  public DeepLinkToNavigationRequestUseCase createInstance(Scope scope) {
    // getTargetScope returns the scope unchanged, so the provider is resolved from the caller's
    // own scope and its parents.
    Scope targetScope = getTargetScope(scope);

    NavigationContextProvider navigationContextProvider = targetScope.getInstance(NavigationContextProvider.class);

    DeepLinkToNavigationRequestUseCase deepLinkToNavigationRequestUseCase = new DeepLinkToNavigationRequestUseCase(
        navigationContextProvider);

    return deepLinkToNavigationRequestUseCase;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
}
