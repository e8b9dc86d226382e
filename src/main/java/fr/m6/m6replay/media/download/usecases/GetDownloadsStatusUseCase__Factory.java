/*
 * Composes GetDownloadsStatusUseCase from two download use cases found in the requesting scope.
 * One createInstance call can therefore cascade through their factories down to DownloadManager,
 * TimeRepository and the DRM callback Provider.
 */
package fr.m6.m6replay.media.download.usecases;

import toothpick.Factory;
import toothpick.Scope;

public final class GetDownloadsStatusUseCase__Factory implements Factory<GetDownloadsStatusUseCase> {
  @Override public GetDownloadsStatusUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    GetDownloadsUseCase getDownloadsUseCase = targetScope.getInstance(GetDownloadsUseCase.class);
    GetDownloadStatusUseCase getDownloadStatusUseCase = targetScope.getInstance(GetDownloadStatusUseCase.class);
    GetDownloadsStatusUseCase getDownloadsStatusUseCase = new GetDownloadsStatusUseCase(getDownloadsUseCase, getDownloadStatusUseCase);
    return getDownloadsStatusUseCase;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Like the other flags below, false tells Toothpick the instance is neither releasable nor tied
   * to a scope or singleton.
   */
  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
