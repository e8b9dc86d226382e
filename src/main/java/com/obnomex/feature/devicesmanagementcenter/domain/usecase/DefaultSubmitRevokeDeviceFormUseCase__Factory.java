/*
 * Supplies DefaultSubmitRevokeDeviceFormUseCase to the Toothpick injector. createInstance takes
 * the revoke repository and the devices repository from the caller's scope and hands both to the
 * constructor. Every flag method returns false, so the injector treats the type as unscoped and
 * not cached, and each call builds a new object.
 */
package com.obnomex.feature.devicesmanagementcenter.domain.usecase;

import repository.DeviceRevokeRepository;
import tagging.DevicesRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultSubmitRevokeDeviceFormUseCase__Factory implements Factory<DefaultSubmitRevokeDeviceFormUseCase> {
  @Override
  public DefaultSubmitRevokeDeviceFormUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    DeviceRevokeRepository deviceRevokeRepository = targetScope.getInstance(DeviceRevokeRepository.class);
    DevicesRepository devicesRepository = targetScope.getInstance(DevicesRepository.class);
    // Arguments follow the constructor's parameter order, so a change to that signature must be
    // mirrored here.
    return new DefaultSubmitRevokeDeviceFormUseCase(deviceRevokeRepository, devicesRepository);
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
    // Returning false means the injector does not bind the instance to any particular scope.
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
