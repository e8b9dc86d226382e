/*
 * Builds AcceptAllDeviceConsentUseCase from a FilterDeviceConsentUseCase and an
 * UpdateDeviceConsentUseCase taken from the requesting scope. Resolving them walks two factory
 * chains: the filter needs GetSupportedDeviceConsentUseCase and a Context, and the update needs
 * ConsentServer, AppManager and DeviceConsentManagerProducer. A lookup that throws anywhere in
 * either chain stops creation before the constructor runs.
 */
package fr.m6.m6replay.feature.gdpr.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class AcceptAllDeviceConsentUseCase__Factory implements Factory<AcceptAllDeviceConsentUseCase> {
  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public AcceptAllDeviceConsentUseCase createInstance(Scope scope) {
    Scope toothpickScope = getTargetScope(scope);
    // The filter is resolved before the update use case, matching the constructor's argument
    // order.
    FilterDeviceConsentUseCase filterDeviceConsentUseCase = toothpickScope.getInstance(FilterDeviceConsentUseCase.class);
    fr.m6.m6replay.feature.gdpr.usecase.UpdateDeviceConsentUseCase updateDeviceConsentUseCase = toothpickScope.getInstance(fr.m6.m6replay.feature.gdpr.usecase.UpdateDeviceConsentUseCase.class);
    return new AcceptAllDeviceConsentUseCase(filterDeviceConsentUseCase, updateDeviceConsentUseCase);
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
