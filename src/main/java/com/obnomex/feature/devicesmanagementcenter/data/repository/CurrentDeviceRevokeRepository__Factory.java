/*
 * Creates a CurrentDeviceRevokeRepository for Toothpick from the DevicesServer and the
 * ConsentAnalytics of the requesting scope, passed in constructor order. All flag methods return
 * false, so the factory declares no scope and no singleton or releasable behaviour.
 */
package com.obnomex.feature.devicesmanagementcenter.data.repository;

import analytics.ConsentAnalytics;
import com.obnomex.feature.devicesmanagementcenter.data.api.DevicesServer;
import toothpick.Factory;
import toothpick.Scope;

public final class CurrentDeviceRevokeRepository__Factory implements Factory<CurrentDeviceRevokeRepository> {

  @Override
  public CurrentDeviceRevokeRepository createInstance(Scope scope) {
    scope = getTargetScope(scope);
    DevicesServer devicesServer = scope.getInstance(DevicesServer.class);
    // In CurrentDeviceRevokeRepository this ConsentAnalytics is used only for its deviceId; a null
    // id makes the revoke call complete without contacting the server.
    ConsentAnalytics deviceIdProvider = scope.getInstance(ConsentAnalytics.class);
    return new CurrentDeviceRevokeRepository(devicesServer, deviceIdProvider);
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
