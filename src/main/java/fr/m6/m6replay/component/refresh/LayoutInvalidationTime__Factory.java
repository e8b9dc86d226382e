/*
 * Supplies LayoutInvalidationTime to Toothpick, built from the Clock resolved in the root scope.
 * The scope and singleton flags both return true, so one LayoutInvalidationTime lives in the root
 * scope and is shared by every scope that injects it.
 */
package fr.m6.m6replay.component.refresh;

import clock.Clock;

import toothpick.Factory;
import toothpick.Scope;

public final class LayoutInvalidationTime__Factory implements Factory<LayoutInvalidationTime> {
  @Override
  @SuppressWarnings("unchecked")
  public LayoutInvalidationTime createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Clock clock = targetScope.getInstance(Clock.class);
    return new LayoutInvalidationTime(clock);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Because this returns the root scope, a Clock override in a child scope has no effect on the
    // shared instance.
    return scope.getRootScope();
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
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
