/*
 * Creates TargetNavigationViewModel with the NavigationEventUseCase found in the requesting scope.
 */
package fr.m6.m6replay.feature.layout.presentation;

import fr.m6.m6replay.feature.layout.usecase.NavigationEventUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class TargetNavigationViewModel__Factory implements Factory<TargetNavigationViewModel> {
  @Override
  public TargetNavigationViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This is the only dependency; if the scope binds a shared NavigationEventUseCase, every view
    // model built in that scope receives that same instance.
    NavigationEventUseCase navigationEventUseCase = targetScope.getInstance(NavigationEventUseCase.class);
    return new TargetNavigationViewModel(navigationEventUseCase);
  }


  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  /**
   * Not a singleton, so each request yields a separate view model even when they share the use
   * case.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
