/*
 * Creates ProgramInfoFragment for Toothpick. createInstance calls the no-arg constructor and then
 * runs ProgramInfoFragment__MemberInjector in the scope from getTargetScope, which is the scope it
 * is given. The annotation flags all report false, so no scope, singleton or releasable annotation
 * applies.
 */
package fr.m6.m6replay.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ProgramInfoFragment__Factory implements Factory<ProgramInfoFragment> {

  private MemberInjector<ProgramInfoFragment> memberInjector =
      new ProgramInfoFragment__MemberInjector();

  @Override public ProgramInfoFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ProgramInfoFragment programInfoFragment = new ProgramInfoFragment();
    // Injection runs right after construction.
    memberInjector.inject(programInfoFragment, targetScope);
    return programInfoFragment;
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
