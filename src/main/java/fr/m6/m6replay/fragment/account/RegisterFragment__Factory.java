/*
 * Toothpick factory for RegisterFragment: each createInstance call constructs a new fragment and
 * runs RegisterFragment__MemberInjector on it with the scope it receives.
 */
package fr.m6.m6replay.fragment.account;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class RegisterFragment__Factory implements Factory<RegisterFragment> {
  private MemberInjector<RegisterFragment> memberInjector = new RegisterFragment__MemberInjector();

  @Override
  public RegisterFragment createInstance(Scope scope) {
    // The target scope is the argument itself, so injection uses the caller's scope.
    scope = getTargetScope(scope);
    RegisterFragment registerFragment = new RegisterFragment();
    memberInjector.inject(registerFragment, scope);
    return registerFragment;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five annotation checks return false, so the fragment is neither scoped, singleton nor
   * releasable.
   */
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
