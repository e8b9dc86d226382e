/*
 * Builds GetDefaultDeviceConsentUseCase around a FilterDeviceConsentUseCase from the requesting
 * scope. Through the factories in this package, that filter needs
 * GetSupportedDeviceConsentUseCase, which in turn needs an android Context. One request here
 * therefore builds three objects when those types go through their factories.
 */
package fr.m6.m6replay.feature.gdpr.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetDefaultDeviceConsentUseCase__Factory implements Factory<GetDefaultDeviceConsentUseCase> {
  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public GetDefaultDeviceConsentUseCase createInstance(Scope scope) {
    Scope toothpickScope = getTargetScope(scope);
    // The filter is a fresh object on each call, since its factory declares neither a singleton
    // nor a scope.
    FilterDeviceConsentUseCase filterDeviceConsentUseCase = toothpickScope.getInstance(FilterDeviceConsentUseCase.class);
    return new GetDefaultDeviceConsentUseCase(filterDeviceConsentUseCase);
  }

  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public Scope getTargetScope(Scope scope) {
        return scope;
      }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
