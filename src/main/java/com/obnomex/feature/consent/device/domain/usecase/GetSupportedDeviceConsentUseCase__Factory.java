/*
 * Builds a GetSupportedDeviceConsentUseCase for Toothpick from the android Context of the
 * requesting scope. All flag methods return false, so the factory declares no scope and no
 * singleton or releasable behaviour.
 */
package com.obnomex.feature.consent.device.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetSupportedDeviceConsentUseCase__Factory implements Factory<GetSupportedDeviceConsentUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public GetSupportedDeviceConsentUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The Context is whatever the requesting scope binds for that type; this factory does not
    // choose it.
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    return new GetSupportedDeviceConsentUseCase(context);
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
