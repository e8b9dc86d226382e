/*
 * Builds a LocalProgramListViewModel for Toothpick from a GetDatabaseCymeLixUseCase, a
 * LocalProgramListResourceManager and a DownloadManager, all looked up in the requesting scope. No
 * flag is set, so every request yields a new view model.
 */
package fr.m6.m6replay.feature.offline.programs.viewmodel;

import fr.m6.m6replay.feature.offline.programs.resource.LocalProgramListResourceManager;

import fr.m6.m6replay.feature.offline.download.DownloadManager;
import fr.m6.m6replay.feature.offline.programs.usecase.GetDatabaseCymeLixUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class LocalProgramListViewModel__Factory implements Factory<LocalProgramListViewModel> {
  @Override
  public LocalProgramListViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Without an explicit binding, Toothpick falls back to GetDatabaseCymeLixUseCase__Factory,
    // which caches nothing, so each view model built here gets its own use case.
    GetDatabaseCymeLixUseCase getDatabaseCymeLixUseCase = targetScope.getInstance(GetDatabaseCymeLixUseCase.class);
    LocalProgramListResourceManager localProgramListResourceManager = targetScope.getInstance(LocalProgramListResourceManager.class);
    // DownloadManager is resolved through the same caller scope chain as in
    // ContextualDownloadViewModel__Factory.
    DownloadManager downloadManager = targetScope.getInstance(DownloadManager.class);
    return new LocalProgramListViewModel(getDatabaseCymeLixUseCase, localProgramListResourceManager, downloadManager);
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
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
