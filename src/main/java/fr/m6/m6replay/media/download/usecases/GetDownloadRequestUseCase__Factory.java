/*
 * Supplies Toothpick with a new GetDownloadRequestUseCase per request, wired to a
 * DownloadLicenseUseCase looked up in the same scope it was asked in.
 */
package fr.m6.m6replay.media.download.usecases;

import toothpick.Factory;
import toothpick.Scope;

public final class GetDownloadRequestUseCase__Factory implements Factory<GetDownloadRequestUseCase> {
  @Override public GetDownloadRequestUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // getInstance resolves this eagerly, so the license use case and its Provider of the DRM
    // callback exist before the request use case is constructed; if the lookup fails, the request
    // fails before construction.
    DownloadLicenseUseCase downloadLicenseUseCase = targetScope.getInstance(DownloadLicenseUseCase.class);
    GetDownloadRequestUseCase getDownloadRequestUseCase = new GetDownloadRequestUseCase(downloadLicenseUseCase);
    return getDownloadRequestUseCase;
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
