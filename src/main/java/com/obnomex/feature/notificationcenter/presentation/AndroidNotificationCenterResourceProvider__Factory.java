/*
 * Lets Toothpick create AndroidNotificationCenterResourceProvider. createInstance resolves the
 * target scope, reads the Context and hands it to the constructor. With every flag false the
 * provider is not cached, so each injection point receives its own instance built on the Context
 * visible from the asking scope.
 */
package com.obnomex.feature.notificationcenter.presentation;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Creates the notification center's texts on the Context the scope binds.
 */
public final class AndroidNotificationCenterResourceProvider__Factory implements Factory<AndroidNotificationCenterResourceProvider> {
  @Override
  public AndroidNotificationCenterResourceProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The Context is looked up by class, so whichever Context the scope binds is the one used.
    Context context = targetScope.getInstance(Context.class);
    return new AndroidNotificationCenterResourceProvider(context);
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
