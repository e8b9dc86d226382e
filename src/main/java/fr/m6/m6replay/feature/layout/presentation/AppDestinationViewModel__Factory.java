/*
 * Builds an AppDestinationViewModel from four dependencies fetched one after another from the
 * requesting scope: a layout use case, a download-to-go check, an alert model factory and a layout
 * callback. The constructor receives them in that same order.
 */
package fr.m6.m6replay.feature.layout.presentation;

import app.events.LayoutCallback;

import fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase;
import fr.m6.m6replay.feature.offline.IsDownloadToGoEnabledUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class AppDestinationViewModel__Factory implements Factory<AppDestinationViewModel> {
  @Override
  public AppDestinationViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    GetLayoutUseCase getLayoutUseCase = targetScope.getInstance(GetLayoutUseCase.class);
    IsDownloadToGoEnabledUseCase isDownloadToGoEnabledUseCase = targetScope.getInstance(IsDownloadToGoEnabledUseCase.class);
    // When unbound, this resolves through AlertModelFactory__Factory, giving this view model its
    // own factory over the scope's EntityLayoutResourceManager.
    AlertModelFactory alertModelFactory = targetScope.getInstance(AlertModelFactory.class);
    LayoutCallback layoutCallback = targetScope.getInstance(LayoutCallback.class);
    return new AppDestinationViewModel(getLayoutUseCase, isDownloadToGoEnabledUseCase, alertModelFactory, layoutCallback);
  }


  /**
   * Keeping the caller's scope lets a screen-level scope supply its own LayoutCallback or layout
   * use case to this view model.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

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
