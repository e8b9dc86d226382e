/*
 * Builds GetLicenseExpirationDateUseCase from a TimeRepository instance and a lazily resolved
 * Provider of WidevineDrmTodayMediaDrmCallback, both taken from the scope of the request. Nothing
 * here is marked singleton or scoped, so each injection constructs a new use case.
 */
package fr.m6.m6replay.media.download.usecases;

import fr.m6.m6replay.media.drm.WidevineDrmTodayMediaDrmCallback;

import javax.inject.Provider;

import app.time.TimeRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class GetLicenseExpirationDateUseCase__Factory implements Factory<GetLicenseExpirationDateUseCase> {
  @Override public GetLicenseExpirationDateUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    TimeRepository timeRepository = targetScope.getInstance(TimeRepository.class);
    // Taking a Provider instead of an instance means the callback and its six dependencies are
    // built only when the use case calls get(), not when this factory runs.
    Provider<WidevineDrmTodayMediaDrmCallback> drmCallbackProvider = targetScope.getProvider(WidevineDrmTodayMediaDrmCallback.class);
    GetLicenseExpirationDateUseCase getLicenseExpirationDateUseCase = new GetLicenseExpirationDateUseCase(timeRepository, drmCallbackProvider);
    return getLicenseExpirationDateUseCase;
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
