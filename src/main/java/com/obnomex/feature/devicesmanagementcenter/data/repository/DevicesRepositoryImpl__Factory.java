/*
 * Creates a DevicesRepositoryImpl for Toothpick from the DevicesServer bound in the requesting
 * scope. All flag methods return false, so the factory declares no scope and no singleton or
 * releasable behaviour.
 */
package com.obnomex.feature.devicesmanagementcenter.data.repository;

import com.obnomex.feature.devicesmanagementcenter.data.api.DevicesServer;
import toothpick.Factory;
import toothpick.Scope;

public final class DevicesRepositoryImpl__Factory implements Factory<DevicesRepositoryImpl> {

  @Override
  public DevicesRepositoryImpl createInstance(Scope scope) {
    // getTargetScope returns the scope unchanged, so reassigning the parameter keeps the
    // requesting scope.
    scope = getTargetScope(scope);
    DevicesServer devicesServer = scope.getInstance(DevicesServer.class);
    return new DevicesRepositoryImpl(devicesServer);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
