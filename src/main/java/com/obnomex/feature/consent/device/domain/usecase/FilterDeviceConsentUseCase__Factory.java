/*
 * Builds a FilterDeviceConsentUseCase for Toothpick, taking its one dependency, a
 * GetSupportedDeviceConsentUseCase, from the scope that requests it. The flag methods all return
 * false, so the factory declares no scope and no singleton or releasable behaviour for this class.
 */
package com.obnomex.feature.consent.device.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class FilterDeviceConsentUseCase__Factory implements Factory<FilterDeviceConsentUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public FilterDeviceConsentUseCase createInstance(Scope scope) {
    // getTargetScope hands back the requesting scope unchanged, so the dependency is resolved from
    // there.
    Scope targetScope = getTargetScope(scope);
    com.obnomex.feature.consent.device.domain.usecase.GetSupportedDeviceConsentUseCase getSupportedDeviceConsentUseCase = targetScope.getInstance(com.obnomex.feature.consent.device.domain.usecase.GetSupportedDeviceConsentUseCase.class);
    return new FilterDeviceConsentUseCase(getSupportedDeviceConsentUseCase);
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
