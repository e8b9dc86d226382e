/*
 * Creates ClipsHistoryFragment for Toothpick. createInstance calls the no-arg constructor and then
 * runs ClipsHistoryFragment__MemberInjector in the scope from getTargetScope, which is the scope
 * it is given. The annotation flags all report false, so no scope, singleton or releasable
 * annotation applies.
 */
package fr.m6.m6replay.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ClipsHistoryFragment__Factory implements Factory<ClipsHistoryFragment> {

  private MemberInjector<ClipsHistoryFragment> memberInjector =
      new ClipsHistoryFragment__MemberInjector();

  @Override public ClipsHistoryFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ClipsHistoryFragment clipsHistoryFragment =
        new ClipsHistoryFragment();
    // Injection runs right after construction, so the instance is returned with its fields already
    // set.
    memberInjector.inject(clipsHistoryFragment, targetScope);
    return clipsHistoryFragment;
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
