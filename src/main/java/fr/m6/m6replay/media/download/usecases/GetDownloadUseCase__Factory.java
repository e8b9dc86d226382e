/*
 * Supplies a new GetDownloadUseCase for each Toothpick request, with the DownloadManager bound in
 * the scope the request came from as its only dependency.
 */
package fr.m6.m6replay.media.download.usecases;

import toothpick.Factory;
import toothpick.Scope;

import com.google.android.exoplayer2.offline.DownloadManager;

public final class GetDownloadUseCase__Factory implements Factory<GetDownloadUseCase> {
  @Override public GetDownloadUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    DownloadManager downloadManager = targetScope.getInstance(DownloadManager.class);
    GetDownloadUseCase getDownloadUseCase = new GetDownloadUseCase(downloadManager);
    return getDownloadUseCase;
  }

  /**
   * Returning the given scope unchanged means dependencies are resolved where the injection
   * happens rather than in a parent or annotated scope.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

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
