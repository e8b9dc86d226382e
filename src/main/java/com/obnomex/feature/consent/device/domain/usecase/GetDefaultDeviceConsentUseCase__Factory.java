/*
 * Builds a GetDefaultDeviceConsentUseCase for Toothpick from a FilterDeviceConsentUseCase found in
 * the requesting scope. The flag methods all return false, so the factory declares no scope and no
 * singleton or releasable behaviour.
 */
package com.obnomex.feature.consent.device.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetDefaultDeviceConsentUseCase__Factory implements Factory<GetDefaultDeviceConsentUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public GetDefaultDeviceConsentUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolving this dependency in turn needs a GetSupportedDeviceConsentUseCase, which is what
    // FilterDeviceConsentUseCase__Factory requests.
    com.obnomex.feature.consent.device.domain.usecase.FilterDeviceConsentUseCase filterDeviceConsentUseCase = targetScope.getInstance(com.obnomex.feature.consent.device.domain.usecase.FilterDeviceConsentUseCase.class);
    return new GetDefaultDeviceConsentUseCase(filterDeviceConsentUseCase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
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
}
