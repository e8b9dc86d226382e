/*
 * Supplies LocalVideoListViewModel from four collaborators, all resolved from the requesting
 * scope: a NamedItem, the local-video lookup use case, the delete use case and the
 * DownloadManager. Every request builds a new view model, and nothing here caches it.
 */
package fr.m6.m6replay.feature.offline.video.viewmodel;

import fr.m6.m6replay.feature.offline.download.DownloadManager;
import fr.m6.m6replay.feature.offline.download.DeleteLocalVideosUseCase;
import fr.m6.m6replay.feature.offline.video.usecase.GetDatabaseLocalVideoUseCase;

import app.labels.NamedItem;

import toothpick.Factory;
import toothpick.Scope;

public final class LocalVideoListViewModel__Factory implements Factory<LocalVideoListViewModel> {
  @Override
  public LocalVideoListViewModel createInstance(Scope scope) {
    // The scope is read once and reused for the four lookups, so they all start from the same
    // scope and its parents.
    Scope targetScope = getTargetScope(scope);
    NamedItem namedItem = targetScope.getInstance(NamedItem.class);
    // GetDatabaseLocalVideoUseCase is not cached by its own factory, so this view model gets a
    // fresh instance rather than one shared with other callers.
    GetDatabaseLocalVideoUseCase getDatabaseLocalVideoUseCase = targetScope.getInstance(GetDatabaseLocalVideoUseCase.class);
    DeleteLocalVideosUseCase deleteLocalVideosUseCase = targetScope.getInstance(DeleteLocalVideosUseCase.class);
    DownloadManager downloadManager = targetScope.getInstance(DownloadManager.class);
    return new LocalVideoListViewModel(namedItem, getDatabaseLocalVideoUseCase, deleteLocalVideosUseCase, downloadManager);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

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
