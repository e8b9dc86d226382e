/*
 * Creates an IsDownloadToGoEnabledUseCase for Toothpick from a NavigationInfoSource and a
 * FindNavigationEntryUseCase, both resolved in the requesting scope.
 */
package fr.m6.m6replay.feature.offline;

import fr.m6.m6replay.feature.layout.domain.FindNavigationEntryUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class IsDownloadToGoEnabledUseCase__Factory implements Factory<IsDownloadToGoEnabledUseCase> {

  @Override
  public IsDownloadToGoEnabledUseCase createInstance(Scope scope) {
    // Both lookups use the untyped getInstance form, and the result type follows from the Class
    // argument, so the constructor receives the navigation source first. Nothing is cached, so
    // each request builds a new use case.
    return new IsDownloadToGoEnabledUseCase(
        getTargetScope(scope).getInstance(app.navigation.model.NavigationInfoSource.class),
        getTargetScope(scope).getInstance(FindNavigationEntryUseCase.class)
    );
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
