/*
 * Builds HomeViewModel for Toothpick from seven dependencies resolved in the requesting scope.
 * They cover navigation loading and events, the navigation context, a Clock, the auto-refresh
 * strategy and check use cases, and a LayoutCallback.
 */
package fr.m6.m6replay.feature.home.presentation.viewmodel;

import fr.m6.m6replay.component.refresh.CheckAutoRefreshUseCase;
import fr.m6.m6replay.feature.home.usecase.GetNavigationAutoRefreshStrategyUseCase;
import fr.m6.m6replay.feature.layout.usecase.GetNavigationUseCase;
import fr.m6.m6replay.feature.layout.usecase.NavigationEventUseCase;

import clock.Clock;

import app.navigation.model.NavigationContextProvider;

import toothpick.Factory;
import toothpick.Scope;

import app.events.LayoutCallback;

public final class HomeViewModel__Factory implements Factory<HomeViewModel> {
  @Override
  public HomeViewModel createInstance(Scope scope) {
    // All seven lookups go through the caller's scope, so each dependency must be resolvable there
    // or in a parent scope.
    Scope targetScope = getTargetScope(scope);
    GetNavigationUseCase getNavigationUseCase = targetScope.getInstance(GetNavigationUseCase.class);
    NavigationEventUseCase navigationEventUseCase = targetScope.getInstance(NavigationEventUseCase.class);
    NavigationContextProvider navigationContextProvider = targetScope.getInstance(NavigationContextProvider.class);
    // The Clock comes from the scope rather than being created here, so a different binding
    // changes the time source the view model sees.
    Clock clock = targetScope.getInstance(Clock.class);
    GetNavigationAutoRefreshStrategyUseCase getNavigationAutoRefreshStrategyUseCase = targetScope.getInstance(GetNavigationAutoRefreshStrategyUseCase.class);
    CheckAutoRefreshUseCase checkAutoRefreshUseCase = targetScope.getInstance(CheckAutoRefreshUseCase.class);
    // GridFragment__MemberInjector puts the same LayoutCallback type into its taggingPlan field;
    // both get whatever the scope returns for that type.
    LayoutCallback layoutEvents = targetScope.getInstance(LayoutCallback.class);
    // Argument order follows the constructor's parameter list; adding a dependency means adding a
    // lookup above and a matching argument here.
    return new HomeViewModel(getNavigationUseCase, navigationEventUseCase, navigationContextProvider, clock, getNavigationAutoRefreshStrategyUseCase, checkAutoRefreshUseCase, layoutEvents);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No scope or singleton flag is set, so a new HomeViewModel is made on every request.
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
