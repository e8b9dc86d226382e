/*
 * Builds a RevokeDeviceConfirmationFormFactoryImpl for Toothpick from a
 * RevokeDeviceConfirmationTextProvider in the requesting scope. All flag methods return false, so
 * the factory declares no scope and no singleton or releasable behaviour.
 */
package com.obnomex.feature.devicesmanagementcenter.data.factory;

import revokedevice.RevokeDeviceConfirmationTextProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class RevokeDeviceConfirmationFormFactoryImpl__Factory implements Factory<RevokeDeviceConfirmationFormFactoryImpl> {
  @Override
  public RevokeDeviceConfirmationFormFactoryImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The dependency is looked up by the interface RevokeDeviceConfirmationTextProvider, so the
    // binding for that type in the scope decides which implementation arrives, not this factory.
    RevokeDeviceConfirmationTextProvider resourceProvider = targetScope.getInstance(RevokeDeviceConfirmationTextProvider.class);
    return new RevokeDeviceConfirmationFormFactoryImpl(resourceProvider);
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
