/*
 * Builds IsDeviceConsentSetUseCase with its no-argument constructor, so createInstance never
 * consults the scope it receives.
 */
package fr.m6.m6replay.feature.gdpr.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class IsDeviceConsentSetUseCase__Factory implements Factory<IsDeviceConsentSetUseCase> {
  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public IsDeviceConsentSetUseCase createInstance(Scope scope) {
    // getTargetScope is not called because there is nothing to look up; with every flag below
    // false, each request still gets a new instance.
    return new IsDeviceConsentSetUseCase();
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
