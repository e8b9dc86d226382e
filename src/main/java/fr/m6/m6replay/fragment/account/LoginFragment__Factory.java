/*
 * Builds LoginFragment instances for Toothpick. createInstance constructs a new fragment on each
 * call, then lets LoginFragment__MemberInjector fill its fields in the scope it was given.
 */
package fr.m6.m6replay.fragment.account;

import androidx.annotation.Keep;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@Keep
@SuppressWarnings("unchecked")
public final class LoginFragment__Factory implements Factory<fr.m6.m6replay.fragment.account.LoginFragment> {
  /**
   * Shared by every instance this factory builds.
   */
  private MemberInjector<fr.m6.m6replay.fragment.account.LoginFragment> memberInjector = new fr.m6.m6replay.fragment.account.LoginFragment__MemberInjector();

  @Override public fr.m6.m6replay.fragment.account.LoginFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.fragment.account.LoginFragment loginFragment = new fr.m6.m6replay.fragment.account.LoginFragment();
    memberInjector.inject(loginFragment, targetScope);
    return loginFragment;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five flags return false, reporting that the fragment class has no scope, singleton or
   * releasable annotation.
   */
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
