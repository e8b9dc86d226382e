/*
 * Creates a DevicesServer for Toothpick from a DevicesApi and two strings taken from the
 * requesting scope. All flag methods return false, so the factory declares no scope and no
 * singleton or releasable behaviour.
 */
package com.obnomex.feature.devicesmanagementcenter.data.api;

import devicesapi.DevicesApi;
import toothpick.Factory;
import toothpick.Scope;

public final class DevicesServer__Factory implements Factory<DevicesServer> {

  @Override
  public DevicesServer createInstance(Scope scope) {
    scope = getTargetScope(scope);
    DevicesApi devicesApi = scope.getInstance(DevicesApi.class);
    // Both values have the type String, so they are told apart only by binding name; they must
    // also reach the constructor in this order, since swapping them would still compile.
    String platformCode = scope.getInstance(String.class, "com.obnomex.utils.platform.inject.PlatformCode");
    String customerName = scope.getInstance(String.class, "com.obnomex.utils.platform.inject.CustomerName");
    return new DevicesServer(devicesApi, platformCode, customerName);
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
