/*
 * Creates ProgramFragment for Toothpick. createInstance calls the no-arg constructor and then runs
 * ProgramFragment__MemberInjector in the scope from getTargetScope, which is the scope it is
 * given. The annotation flags all report false, so no scope, singleton or releasable annotation
 * applies.
 */
package fr.m6.m6replay.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ProgramFragment__Factory implements Factory<ProgramFragment> {

  private MemberInjector<ProgramFragment> memberInjector =
      new ProgramFragment__MemberInjector();

  @Override public ProgramFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ProgramFragment programFragment = new ProgramFragment();
    // The instance is injected before it is returned.
    memberInjector.inject(programFragment, targetScope);
    return programFragment;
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
