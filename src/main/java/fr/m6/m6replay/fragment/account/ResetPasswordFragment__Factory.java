/*
 * Toothpick factory that builds a new ResetPasswordFragment with its no-argument constructor and
 * injects its account repository through ResetPasswordFragment__MemberInjector, using the scope
 * handed in.
 */
package fr.m6.m6replay.fragment.account;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ResetPasswordFragment__Factory implements Factory<ResetPasswordFragment> {
  private MemberInjector<ResetPasswordFragment> memberInjector = new ResetPasswordFragment__MemberInjector();

  @Override
  public ResetPasswordFragment createInstance(Scope scope) {
    // getTargetScope returns the scope unchanged, so injection draws from the caller's scope.
    scope = getTargetScope(scope);
    ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
    memberInjector.inject(resetPasswordFragment, scope);
    return resetPasswordFragment;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five annotation checks return false: the fragment is not scoped, singleton or releasable.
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
