/*
 * Builds FilterDeviceConsentUseCase for Toothpick around a GetSupportedDeviceConsentUseCase taken
 * from the requesting scope. When that dependency is resolved through its own factory, it asks the
 * scope for an android Context, so the chain only completes where a Context is available.
 */
package fr.m6.m6replay.feature.gdpr.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class FilterDeviceConsentUseCase__Factory implements Factory<FilterDeviceConsentUseCase> {
  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public FilterDeviceConsentUseCase createInstance(Scope scope) {
    Scope toothpickScope = getTargetScope(scope);
    GetSupportedDeviceConsentUseCase getSupportedDeviceConsentUseCase = toothpickScope.getInstance(GetSupportedDeviceConsentUseCase.class);
    return new FilterDeviceConsentUseCase(getSupportedDeviceConsentUseCase);
  }

  /**
   * Because the argument comes back unchanged, the instance and everything it resolves come from
   * whichever scope made the request.
   */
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
