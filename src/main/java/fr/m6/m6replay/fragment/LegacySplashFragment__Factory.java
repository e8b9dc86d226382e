/*
 * Creates LegacySplashFragment for Toothpick. createInstance calls the no-arg constructor and then
 * runs LegacySplashFragment__MemberInjector in the scope from getTargetScope, which is the scope
 * it is given. The annotation flags all report false, so no scope, singleton or releasable
 * annotation applies.
 */
package fr.m6.m6replay.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class LegacySplashFragment__Factory implements Factory<LegacySplashFragment> {

  private MemberInjector<LegacySplashFragment> memberInjector =
      new LegacySplashFragment__MemberInjector();

  @Override public LegacySplashFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    LegacySplashFragment legacySplashFragment =
        new LegacySplashFragment();
    // Injection runs right after construction, so the instance is returned with its fields already
    // set.
    memberInjector.inject(legacySplashFragment, targetScope);
    return legacySplashFragment;
  }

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
