/*
 * Builds a DownloadLicenseUseCase for Toothpick from the scope it is asked in. It hands the use
 * case a Provider of WidevineDrmTodayMediaDrmCallback rather than an instance. No scope, singleton
 * or releasable annotation is reported, so every request yields a new use case.
 */
package fr.m6.m6replay.media.download.usecases;

import fr.m6.m6replay.media.drm.WidevineDrmTodayMediaDrmCallback;

import javax.inject.Provider;

import toothpick.Factory;
import toothpick.Scope;

public final class DownloadLicenseUseCase__Factory implements Factory<DownloadLicenseUseCase> {
  @Override public DownloadLicenseUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // getProvider defers creating the DRM callback until the use case calls get(), and because
    // that callback's factory is unscoped, each get() can build a fresh one.
    Provider<WidevineDrmTodayMediaDrmCallback> datasourceFactoryProvider = targetScope.getProvider(WidevineDrmTodayMediaDrmCallback.class);
    DownloadLicenseUseCase downloadLicenseUseCase = new DownloadLicenseUseCase(datasourceFactoryProvider);
    return downloadLicenseUseCase;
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
