/*
 * Lets Toothpick create NotificationCenterItemTemplateBinder instances. getTargetScope returns the
 * requesting scope and every flag is false, so no instance is cached and each injection builds a
 * new binder.
 */
package com.obnomex.feature.notificationcenter.mobile.presentation;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Creates the notification center's item binder, which takes nothing from the scope.
 */
public final class NotificationCenterItemTemplateBinder__Factory implements Factory<NotificationCenterItemTemplateBinder> {
  @Override
  public NotificationCenterItemTemplateBinder createInstance(Scope scope) {
    return new NotificationCenterItemTemplateBinder();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // With no scope annotation, the binder belongs to whichever scope asks for it.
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
