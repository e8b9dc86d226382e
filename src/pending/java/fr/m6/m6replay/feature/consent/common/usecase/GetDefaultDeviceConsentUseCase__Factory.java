/*
 * Produces GetDefaultDeviceConsentUseCase, the last link of the device-consent chain seen here,
 * from a FilterDeviceConsentUseCase found in the caller's scope.
 */
package fr.m6.m6replay.feature.consent.common.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetDefaultDeviceConsentUseCase__Factory implements Factory<GetDefaultDeviceConsentUseCase> {
  @Override
  public GetDefaultDeviceConsentUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Traced through: a request for this use case resolves FilterDeviceConsentUseCase, which
    // resolves GetSupportedDeviceConsentUseCase, which resolves Context. Because none of the three
    // factories flags its class as a singleton, up to three new objects are built.
    FilterDeviceConsentUseCase param1 = targetScope.getInstance(FilterDeviceConsentUseCase.class);
    return new GetDefaultDeviceConsentUseCase(param1);
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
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
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
