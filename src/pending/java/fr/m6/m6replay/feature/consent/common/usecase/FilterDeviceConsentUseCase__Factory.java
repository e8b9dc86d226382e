/*
 * Creates a FilterDeviceConsentUseCase on top of a GetSupportedDeviceConsentUseCase taken from the
 * caller's scope, linking the two device-consent use cases.
 */
package fr.m6.m6replay.feature.consent.common.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class FilterDeviceConsentUseCase__Factory implements Factory<FilterDeviceConsentUseCase> {
  @Override
  public FilterDeviceConsentUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolving this dependency may itself run GetSupportedDeviceConsentUseCase__Factory, which
    // pulls a Context from the same scope, so building one filter use case can build a chain of
    // two objects.
    GetSupportedDeviceConsentUseCase param1 = targetScope.getInstance(GetSupportedDeviceConsentUseCase.class);
    return new FilterDeviceConsentUseCase(param1);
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
