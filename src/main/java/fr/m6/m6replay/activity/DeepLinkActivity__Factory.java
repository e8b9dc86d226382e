/*
 * Toothpick factory that creates a DeepLinkActivity with its no-argument constructor and fills its
 * fields through DeepLinkActivity__MemberInjector, using the scope it is given. Every annotation
 * query returns false, so instances are neither singletons nor releasable nor tied to a scope
 * annotation.
 */
package fr.m6.m6replay.activity;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class DeepLinkActivity__Factory implements Factory<fr.m6.m6replay.activity.DeepLinkActivity> {
  private MemberInjector<fr.m6.m6replay.activity.DeepLinkActivity> memberInjector = new fr.m6.m6replay.activity.DeepLinkActivity__MemberInjector();

  @Override public fr.m6.m6replay.activity.DeepLinkActivity createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.activity.DeepLinkActivity activity = new fr.m6.m6replay.activity.DeepLinkActivity();
    memberInjector.inject(activity, targetScope);
    return activity;
  }

  /**
   * Returns the caller's scope unchanged, so injection resolves bindings there.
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
