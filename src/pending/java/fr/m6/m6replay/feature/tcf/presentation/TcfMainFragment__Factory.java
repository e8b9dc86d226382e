/*
 * Creates a TcfMainFragment for a Toothpick scope. It calls the no-argument constructor and then
 * fills the fragment's injected fields through TcfMainFragment__MemberInjector.
 */
package fr.m6.m6replay.feature.tcf.presentation;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class TcfMainFragment__Factory implements Factory<TcfMainFragment> {
  /**
   * One member injector is created with this factory and reused for every fragment it builds.
   */
  private MemberInjector<TcfMainFragment> memberInjector = new TcfMainFragment__MemberInjector();

  @Override
  @SuppressWarnings("unchecked")
  public TcfMainFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    TcfMainFragment tcfMainFragment = new TcfMainFragment();
    // Field injection runs after construction, so uriLauncher is still unset inside the
    // constructor. It is filled in before the fragment is returned.
    memberInjector.inject(tcfMainFragment, targetScope);
    return tcfMainFragment;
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
  public boolean hasProvidesSingletonAnnotation() {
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
