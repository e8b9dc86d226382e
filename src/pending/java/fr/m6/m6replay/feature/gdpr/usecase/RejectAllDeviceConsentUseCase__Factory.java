/*
 * Builds RejectAllDeviceConsentUseCase from the same two inputs as AcceptAllDeviceConsentUseCase:
 * a FilterDeviceConsentUseCase and an UpdateDeviceConsentUseCase from the requesting scope,
 * resolved in that order. Neither input's factory sets a singleton or scope flag. As a result,
 * this object and an AcceptAllDeviceConsentUseCase built in the same scope do not share filter or
 * update instances unless the scope binds those types otherwise.
 */
package fr.m6.m6replay.feature.gdpr.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class RejectAllDeviceConsentUseCase__Factory implements Factory<RejectAllDeviceConsentUseCase> {
  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public RejectAllDeviceConsentUseCase createInstance(Scope scope) {
    Scope toothpickScope = getTargetScope(scope);
    FilterDeviceConsentUseCase filterDeviceConsentUseCase = toothpickScope.getInstance(FilterDeviceConsentUseCase.class);
    fr.m6.m6replay.feature.gdpr.usecase.UpdateDeviceConsentUseCase updateDeviceConsentUseCase = toothpickScope.getInstance(fr.m6.m6replay.feature.gdpr.usecase.UpdateDeviceConsentUseCase.class);
    return new RejectAllDeviceConsentUseCase(filterDeviceConsentUseCase, updateDeviceConsentUseCase);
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
