/*
 * Creates SimpleDialogFragment for Toothpick. createInstance calls the no-arg constructor and then
 * runs SimpleDialogFragment__MemberInjector in the scope from getTargetScope, which is the scope
 * it is given. The annotation flags all report false, so no scope, singleton or releasable
 * annotation applies.
 */
package fr.m6.m6replay.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class SimpleDialogFragment__Factory implements Factory<SimpleDialogFragment> {

  private MemberInjector<SimpleDialogFragment> memberInjector =
      new SimpleDialogFragment__MemberInjector();

  @Override public SimpleDialogFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SimpleDialogFragment simpleDialogFragment = new SimpleDialogFragment();
    // Injection runs right after construction.
    memberInjector.inject(simpleDialogFragment, targetScope);
    return simpleDialogFragment;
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
