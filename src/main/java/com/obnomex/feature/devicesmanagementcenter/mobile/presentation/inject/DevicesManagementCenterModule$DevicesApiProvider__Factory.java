/*
 * Builds DevicesManagementCenterModule.DevicesApiProvider for Toothpick, taking an OkHttpClient
 * and a ConfigStore from the requesting scope and passing them to its constructor in that order.
 * All flag methods return false, so the factory declares no scope and no singleton or releasable
 * behaviour for the provider, including none for what it provides.
 */
package com.obnomex.feature.devicesmanagementcenter.mobile.presentation.inject;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory of the nested class DevicesManagementCenterModule.DevicesApiProvider. Toothpick finds a
 * factory by the binary name of its class, so this name joins the two classes with "$".
 */
public final class DevicesManagementCenterModule$DevicesApiProvider__Factory implements Factory<DevicesManagementCenterModule.DevicesApiProvider> {
  @Override
  public DevicesManagementCenterModule.DevicesApiProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The OkHttpClient and the ConfigStore are whatever the requesting scope binds for those
    // types; this factory configures neither of them.
    okhttp3.OkHttpClient okHttpClient = targetScope.getInstance(okhttp3.OkHttpClient.class);
    app.config.ConfigStore config = targetScope.getInstance(app.config.ConfigStore.class);
    return new DevicesManagementCenterModule.DevicesApiProvider(okHttpClient, config);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
