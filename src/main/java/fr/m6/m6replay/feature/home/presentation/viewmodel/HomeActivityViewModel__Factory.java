/*
 * Supplies HomeActivityViewModel to Toothpick. It resolves a NavigationEventUseCase and a
 * DeepLinkToNavigationRequestUseCase from the requesting scope and passes them to the constructor
 * in that order.
 */
package fr.m6.m6replay.feature.home.presentation.viewmodel;

import fr.m6.m6replay.feature.home.usecase.DeepLinkToNavigationRequestUseCase;
import fr.m6.m6replay.feature.layout.usecase.NavigationEventUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class HomeActivityViewModel__Factory implements Factory<HomeActivityViewModel> {
  @Override
  public HomeActivityViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // HomeViewModel__Factory also asks for NavigationEventUseCase; the two view models share one
    // only when the scope returns the same instance for both lookups.
    NavigationEventUseCase navigationEventUseCase = targetScope.getInstance(NavigationEventUseCase.class);
    DeepLinkToNavigationRequestUseCase deepLinkToNavigationRequestUseCase = targetScope.getInstance(DeepLinkToNavigationRequestUseCase.class);
    return new HomeActivityViewModel(navigationEventUseCase, deepLinkToNavigationRequestUseCase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag is false, so Toothpick caches no view model here and each call makes a new one.
   */
  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
