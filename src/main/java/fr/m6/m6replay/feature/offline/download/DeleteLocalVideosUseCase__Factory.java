/*
 * Creates a DeleteLocalVideosUseCase for the Toothpick injector by handing it whichever
 * DownloadManager the requesting scope binds.
 */
package fr.m6.m6replay.feature.offline.download;

import toothpick.Factory;
import toothpick.Scope;

public final class DeleteLocalVideosUseCase__Factory implements Factory<DeleteLocalVideosUseCase> {
  @Override
  public DeleteLocalVideosUseCase createInstance(Scope scope) {
    // This is the package's own DownloadManager type, not DownloadManager2 from download.state.
    // Which implementation arrives depends on the scope's binding.
    DownloadManager downloadManager = getTargetScope(scope).getInstance(DownloadManager.class);
    return new DeleteLocalVideosUseCase(downloadManager);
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
