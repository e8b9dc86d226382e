/*
 * Hands Toothpick a new GetDownloadsUseCase per request, built around the DownloadManager found in
 * the scope the request was made in. No annotation flag is set, so the container neither caches
 * nor releases it.
 */
package fr.m6.m6replay.media.download.usecases;

import toothpick.Factory;
import toothpick.Scope;

import com.google.android.exoplayer2.offline.DownloadManager;

public final class GetDownloadsUseCase__Factory implements Factory<GetDownloadsUseCase> {
  @Override public GetDownloadsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolved eagerly. The same DownloadManager binding also feeds GetDownloadUseCase and
    // GetDownloadStatusUseCase.
    DownloadManager downloadManager = targetScope.getInstance(DownloadManager.class);
    GetDownloadsUseCase getDownloadsUseCase = new GetDownloadsUseCase(downloadManager);
    return getDownloadsUseCase;
  }

  /**
   * createInstance calls this to pick its lookup scope, so changing what it returns changes where
   * DownloadManager is resolved.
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
