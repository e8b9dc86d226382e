/*
 * Toothpick factory that creates a MainActivity with its no-argument constructor and injects its
 * fields through MainActivity__MemberInjector in the scope it is given. Every annotation query
 * answers false, so each call yields a new, unscoped and non-releasable instance.
 */
package fr.m6.m6replay.activity;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class MainActivity__Factory implements Factory<fr.m6.m6replay.activity.MainActivity> {
  private MemberInjector<fr.m6.m6replay.activity.MainActivity> memberInjector = new fr.m6.m6replay.activity.MainActivity__MemberInjector();

  @Override public fr.m6.m6replay.activity.MainActivity createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.activity.MainActivity activity = new fr.m6.m6replay.activity.MainActivity();
    memberInjector.inject(activity, targetScope);
    return activity;
  }

  /**
   * The target scope is the one passed in, with no lookup of a parent or named scope.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
