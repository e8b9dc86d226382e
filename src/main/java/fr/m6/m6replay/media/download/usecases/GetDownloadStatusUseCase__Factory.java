/*
 * Creates GetDownloadStatusUseCase by pulling three dependencies from the requesting scope in
 * constructor-argument order and passing them straight to the constructor. Every annotation flag
 * is false, so Toothpick keeps no cached instance and each injection gets a new one.
 */
package fr.m6.m6replay.media.download.usecases;

import app.time.TimeRepository;

import toothpick.Factory;
import toothpick.Scope;

import com.google.android.exoplayer2.offline.DownloadManager;

public final class GetDownloadStatusUseCase__Factory implements Factory<GetDownloadStatusUseCase> {
  @Override public GetDownloadStatusUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolving this runs the license-expiration factory, which pulls its own TimeRepository and a
    // DRM callback Provider; TimeRepository is then looked up again on the next line for the
    // status use case itself.
    GetLicenseExpirationDateUseCase getLicenseExpirationDateUseCase = targetScope.getInstance(GetLicenseExpirationDateUseCase.class);
    TimeRepository timeRepository = targetScope.getInstance(TimeRepository.class);
    DownloadManager downloadManager = targetScope.getInstance(DownloadManager.class);
    GetDownloadStatusUseCase getDownloadStatusUseCase = new GetDownloadStatusUseCase(getLicenseExpirationDateUseCase, timeRepository, downloadManager);
    return getDownloadStatusUseCase;
  }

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
