/*
 * Builds a DefaultRevokeDeviceConfirmationResourceProvider for Toothpick from the android Context
 * of the requesting scope. All flag methods return false, so the factory declares no scope and no
 * singleton or releasable behaviour.
 */
package com.obnomex.feature.devicesmanagementcenter.data.factory;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultRevokeDeviceConfirmationResourceProvider__Factory implements Factory<DefaultRevokeDeviceConfirmationResourceProvider> {
  @Override
  public DefaultRevokeDeviceConfirmationResourceProvider createInstance(Scope scope) {
    // The target scope is the requesting scope itself, so the Context is whichever one that scope
    // provides.
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    return new DefaultRevokeDeviceConfirmationResourceProvider(context);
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
