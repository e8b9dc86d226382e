/*
 * Builds SplashActivity objects for Toothpick by calling the no-arg constructor and then filling
 * injected fields from the given scope.
 */
package fr.m6.m6replay.activity;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class SplashActivity__Factory implements Factory<SplashActivity> {
  private MemberInjector<SplashActivity> memberInjector = new SplashActivity__MemberInjector();

  @Override public SplashActivity createInstance(Scope scope) {
    SplashActivity splashActivity = new SplashActivity();
    // getTargetScope returns its argument unchanged, so fields are resolved from the caller's own
    // scope.
    Scope targetScope = getTargetScope(scope);
    memberInjector.inject(splashActivity, targetScope);
    return splashActivity;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every annotation flag is false, so the class is treated as unscoped and neither singleton nor
   * releasable.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
