/*
 * Builds a RevokeDeviceConfirmationFormRepository for Toothpick from a
 * RevokeDeviceConfirmationFormApi taken from the requesting scope. All flag methods return false,
 * so the factory declares no scope and no singleton or releasable behaviour.
 */
package com.obnomex.feature.devicesmanagementcenter.data.repository;

import revokedevice.RevokeDeviceConfirmationFormApi;

import toothpick.Factory;
import toothpick.Scope;

public final class RevokeDeviceConfirmationFormRepository__Factory implements Factory<RevokeDeviceConfirmationFormRepository> {
  @Override
  public RevokeDeviceConfirmationFormRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The dependency is requested by the type RevokeDeviceConfirmationFormApi, so the
    // implementation is whatever the scope binds to that type.
    RevokeDeviceConfirmationFormApi formFactory = targetScope.getInstance(RevokeDeviceConfirmationFormApi.class);
    return new RevokeDeviceConfirmationFormRepository(formFactory);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
