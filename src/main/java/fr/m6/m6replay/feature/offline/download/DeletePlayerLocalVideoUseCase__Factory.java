/*
 * Creates a DeletePlayerLocalVideoUseCase for the Toothpick injector around the DownloadManager2
 * resolved from the requesting scope, with a new instance per request.
 */
package fr.m6.m6replay.feature.offline.download;

import download.state.DownloadManager2;

import toothpick.Factory;
import toothpick.Scope;

public final class DeletePlayerLocalVideoUseCase__Factory implements Factory<DeletePlayerLocalVideoUseCase> {
  @Override
  public DeletePlayerLocalVideoUseCase createInstance(Scope scope) {
    // DownloadManager2 is the same type DefaultDownloadManager receives. DeleteLocalVideosUseCase
    // takes the package's DownloadManager instead.
    DownloadManager2 downloadManager = getTargetScope(scope).getInstance(DownloadManager2.class);
    return new DeletePlayerLocalVideoUseCase(downloadManager);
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
