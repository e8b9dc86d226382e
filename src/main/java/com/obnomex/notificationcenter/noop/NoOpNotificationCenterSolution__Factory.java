/*
 * Lets Toothpick create NoOpNotificationCenterSolution. getTargetScope returns the asking scope
 * and every flag is false, so the scope keeps no instance and each injection gets a new no-op
 * solution.
 */
package com.obnomex.notificationcenter.noop;

import toothpick.Factory;
import toothpick.Scope;

/**
 * No constructor arguments: the no-op solution holds no state.
 */
public final class NoOpNotificationCenterSolution__Factory implements Factory<NoOpNotificationCenterSolution> {
  @Override
  @SuppressWarnings("unchecked")
  public NoOpNotificationCenterSolution createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The constructor takes no arguments, so nothing is read from the target scope.
    return new NoOpNotificationCenterSolution();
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
