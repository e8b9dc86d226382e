/*
 * Builds a new GetSupportedDeviceConsentUseCase whenever Toothpick asks this factory for one,
 * passing it the Context bound in the requesting scope.
 */
package fr.m6.m6replay.feature.consent.common.usecase;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class GetSupportedDeviceConsentUseCase__Factory implements Factory<GetSupportedDeviceConsentUseCase> {
  @Override
  public GetSupportedDeviceConsentUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The Context is the constructor's only dependency, and FilterDeviceConsentUseCase__Factory
    // asks for this use case, so this lookup can run as part of building a
    // FilterDeviceConsentUseCase.
    Context param1 = targetScope.getInstance(Context.class);
    return new GetSupportedDeviceConsentUseCase(param1);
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
