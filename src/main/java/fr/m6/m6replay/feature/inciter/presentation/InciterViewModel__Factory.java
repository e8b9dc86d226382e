/*
 * Builds an InciterViewModel for Toothpick from a GetOffersUseCase and a ReplayListener, both
 * looked up in the requesting scope. Each call yields a new view model wired to whatever those
 * bindings resolve to there, and all annotation flags are false.
 */
package fr.m6.m6replay.feature.inciter.presentation;

import app.listener.ReplayListener;

import fr.m6.m6replay.feature.premium.domain.freemium.usecase.GetOffersUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class InciterViewModel__Factory implements Factory<InciterViewModel> {
  @Override
  public InciterViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);

    GetOffersUseCase getOffersUseCase = targetScope.getInstance(GetOffersUseCase.class);
    // The listener comes from the same scope as the use case, so a scope that binds ReplayListener
    // differently changes which listener this view model receives.
    ReplayListener replayListener = targetScope.getInstance(ReplayListener.class);

    InciterViewModel inciterViewModel = new InciterViewModel(
        getOffersUseCase,
        replayListener);

    return inciterViewModel;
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
