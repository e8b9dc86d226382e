/*
 * Builds an UpdateLiveVideoItemsUseCase for Toothpick from three dependencies resolved in the
 * given scope: a TimeRepository, a GetLayoutUseCase and a NavigationContextProvider. It is also
 * the first dependency that GetCurrentLiveVideoItemUseCase__Factory resolves, so a failure here
 * also stops that use case from being built. All annotation flags are false.
 */
package fr.m6.m6replay.media.usecase;

import fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase;

import app.navigation.model.NavigationContextProvider;

import app.time.TimeRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class UpdateLiveVideoItemsUseCase__Factory implements Factory<UpdateLiveVideoItemsUseCase> {
  @Override
  public UpdateLiveVideoItemsUseCase createInstance(Scope scope) {
    // The scope is fetched once, and getTargetScope returns the caller's scope unchanged, so all
    // three bindings must be visible from the requesting scope.
    Scope targetScope = getTargetScope(scope);
    TimeRepository timeRepository = targetScope.getInstance(TimeRepository.class);
    GetLayoutUseCase getLayoutUseCase = targetScope.getInstance(GetLayoutUseCase.class);
    NavigationContextProvider navigationContextProvider = targetScope.getInstance(NavigationContextProvider.class);
    // Arguments follow the constructor's order: time, then layout, then navigation context.
    return new UpdateLiveVideoItemsUseCase(timeRepository, getLayoutUseCase, navigationContextProvider
);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No flag is set, so each request, including each one made while building
   * GetCurrentLiveVideoItemUseCase, gets a fresh instance.
   */
  @Override
  public boolean hasSingletonAnnotation() {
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
