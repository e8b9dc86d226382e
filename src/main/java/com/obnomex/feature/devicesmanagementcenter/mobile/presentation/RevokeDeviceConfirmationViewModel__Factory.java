/*
 * Supplies RevokeDeviceConfirmationViewModel to the Toothpick injector, building it from the
 * single devices repository resolved in the caller's scope. Each call constructs a fresh view
 * model, since all annotation flags report false.
 */
package com.obnomex.feature.devicesmanagementcenter.mobile.presentation;

import tagging.DevicesRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class RevokeDeviceConfirmationViewModel__Factory implements Factory<RevokeDeviceConfirmationViewModel> {
  @Override
  public RevokeDeviceConfirmationViewModel createInstance(Scope scope) {
    // getTargetScope returns its argument unchanged, so the lookup below runs against exactly the
    // scope passed in.
    Scope targetScope = getTargetScope(scope);
    DevicesRepository devicesRepository = targetScope.getInstance(DevicesRepository.class);
    return new RevokeDeviceConfirmationViewModel(devicesRepository);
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
