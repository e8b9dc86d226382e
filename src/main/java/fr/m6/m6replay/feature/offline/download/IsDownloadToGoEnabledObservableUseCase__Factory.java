/*
 * Creates an IsDownloadToGoEnabledObservableUseCase for the Toothpick injector from a
 * NavigationChangeUseCase and a FindNavigationEntryUseCase, both resolved in the requesting scope.
 * The first comes from NavigationChangeUseCase__Factory in this package, which needs a
 * NavigationInfoSource, so that source must also be reachable from the same scope.
 */
package fr.m6.m6replay.feature.offline.download;

import fr.m6.m6replay.feature.layout.domain.FindNavigationEntryUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class IsDownloadToGoEnabledObservableUseCase__Factory implements Factory<IsDownloadToGoEnabledObservableUseCase> {
  @Override
  public IsDownloadToGoEnabledObservableUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    NavigationChangeUseCase navigationChangeUseCase = targetScope.getInstance(NavigationChangeUseCase.class);
    // FindNavigationEntryUseCase comes from the layout domain package, outside this one.
    FindNavigationEntryUseCase findNavigationEntryUseCase = targetScope.getInstance(FindNavigationEntryUseCase.class);
    return new IsDownloadToGoEnabledObservableUseCase(navigationChangeUseCase, findNavigationEntryUseCase);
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
