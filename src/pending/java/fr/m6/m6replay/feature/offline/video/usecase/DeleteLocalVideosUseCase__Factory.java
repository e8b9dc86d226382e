/*
 * Supplies DeleteLocalVideosUseCase in the video use case package by handing it the
 * DownloadManager found in the requesting scope or its parents. Each request builds a new use
 * case.
 */
package fr.m6.m6replay.feature.offline.video.usecase;

import fr.m6.m6replay.feature.offline.download.DownloadManager;

import toothpick.Factory;
import toothpick.Scope;

public final class DeleteLocalVideosUseCase__Factory implements Factory<DeleteLocalVideosUseCase> {
  @Override
  public DeleteLocalVideosUseCase createInstance(Scope scope) {
    // No DownloadManager is created here; the scope must supply one, and whether it is shared
    // depends on how DownloadManager is bound.
    DownloadManager downloadManager = getTargetScope(scope).getInstance(DownloadManager.class);
    return new DeleteLocalVideosUseCase(downloadManager);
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
