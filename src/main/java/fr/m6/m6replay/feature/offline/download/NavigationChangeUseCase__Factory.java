/*
 * Creates a NavigationChangeUseCase for the Toothpick injector around the NavigationInfoSource
 * bound in the requesting scope, with a new instance per request.
 */
package fr.m6.m6replay.feature.offline.download;

import app.navigation.model.NavigationInfoSource;

import toothpick.Factory;
import toothpick.Scope;

public final class NavigationChangeUseCase__Factory implements Factory<NavigationChangeUseCase> {
  @Override
  public NavigationChangeUseCase createInstance(Scope scope) {
    // No singleton flag is set, so IsDownloadToGoEnabledObservableUseCase and any other caller
    // each receive their own NavigationChangeUseCase. The NavigationInfoSource they wrap is shared
    // only if it is bound as a single instance.
    NavigationInfoSource navigationInfoSource = getTargetScope(scope).getInstance(NavigationInfoSource.class);
    return new NavigationChangeUseCase(navigationInfoSource);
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
}
