/*
 * Creates the SingleAccountDownloadsEnforcer for the Toothpick injector. Unlike the other
 * factories here, it pins the enforcer to the root scope as a singleton. Its navigation event
 * source, other-accounts lookup and DownloadManager are all resolved from the root scope,
 * whichever scope the request came from.
 */
package fr.m6.m6replay.feature.offline.download;

import toothpick.Factory;
import toothpick.Scope;

import store.NavigationEventSource;

public final class SingleAccountDownloadsEnforcer__Factory implements Factory<SingleAccountDownloadsEnforcer> {
  @Override
  public SingleAccountDownloadsEnforcer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    NavigationEventSource navigationEventSource = targetScope.getInstance(NavigationEventSource.class);
    GetContentIdsFromOtherAccountsUseCase getContentIdsFromOtherAccountsUseCase = targetScope.getInstance(GetContentIdsFromOtherAccountsUseCase.class);
    DownloadManager downloadManager = targetScope.getInstance(DownloadManager.class);
    return new SingleAccountDownloadsEnforcer(navigationEventSource, getContentIdsFromOtherAccountsUseCase, downloadManager);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Redirecting to the root scope means every dependency must be bound there. A binding
    // installed only in a child scope would not be found.
    return scope.getRootScope();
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

  /**
   * Returning true for both flags makes Toothpick keep one enforcer in the root scope, so repeated
   * requests from any child scope get the same instance.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }
}
