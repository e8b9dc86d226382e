/*
 * Builds a DefaultDownloadManager for the Toothpick injector by taking its nine collaborators from
 * the scope it is asked for and passing them to the constructor. Most of the use cases it fetches
 * are built by the other factories in this package, so resolving one manager walks a tree of
 * factories down to the storage database, the layout server and the image cache. Every annotation
 * flag is false, so each request makes a new manager instead of reusing a cached one.
 */
package fr.m6.m6replay.feature.offline.download;

import offline.OfflineDownloadStatusStore;

import fr.m6.m6replay.feature.time.api.ClockRepository;

import download.state.DownloadManager2;

import toothpick.Factory;
import toothpick.Scope;

import app.events.ExceptionCallback;
import tagging.DownloadTaggingPlan;

public final class DefaultDownloadManager__Factory implements Factory<DefaultDownloadManager> {
  @Override
  public DefaultDownloadManager createInstance(Scope scope) {
    // Fetched once so that all nine lookups below resolve against the same scope.
    Scope targetScope = getTargetScope(scope);
    GetContentsInfoUseCase getContentsInfoUseCase = targetScope.getInstance(GetContentsInfoUseCase.class);
    DownloadManager2 downloadManager = targetScope.getInstance(DownloadManager2.class);
    DownloadDatabaseLocalVideoUseCase downloadDatabaseLocalVideoUseCase = targetScope.getInstance(DownloadDatabaseLocalVideoUseCase.class);
    DeletePlayerLocalVideoUseCase deletePlayerLocalVideoUseCase = targetScope.getInstance(DeletePlayerLocalVideoUseCase.class);
    DeleteDatabaseLocalVideoUseCase deleteDatabaseLocalVideoUseCase = targetScope.getInstance(DeleteDatabaseLocalVideoUseCase.class);
    OfflineDownloadStatusStore offlineDownloadStatusStore = targetScope.getInstance(OfflineDownloadStatusStore.class);
    ClockRepository clockRepository = targetScope.getInstance(ClockRepository.class);
    ExceptionCallback exceptionCallback = targetScope.getInstance(ExceptionCallback.class);
    DownloadTaggingPlan downloadTaggingPlan = targetScope.getInstance(DownloadTaggingPlan.class);
    // Arguments follow the constructor's parameter order, and each parameter needs its own lookup
    // above, so a new constructor parameter means a new lookup here.
    return new DefaultDownloadManager(getContentsInfoUseCase, downloadManager, downloadDatabaseLocalVideoUseCase, deletePlayerLocalVideoUseCase, deleteDatabaseLocalVideoUseCase, offlineDownloadStatusStore, clockRepository, exceptionCallback, downloadTaggingPlan);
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
