/*
 * Builds CompleteProfileFragment instances for Toothpick. createInstance constructs a new fragment
 * on each call, then fills its injected fields through the member injector, using the scope it was
 * given unchanged.
 */
package fr.m6.m6replay.fragment.account;

import androidx.annotation.Keep;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@Keep
@SuppressWarnings("unchecked")
public final class CompleteProfileFragment__Factory implements Factory<fr.m6.m6replay.fragment.account.CompleteProfileFragment> {
  /**
   * A single member injector serves every instance this factory creates.
   */
  private MemberInjector<fr.m6.m6replay.fragment.account.CompleteProfileFragment> memberInjector = new fr.m6.m6replay.fragment.account.CompleteProfileFragment__MemberInjector();

  @Override public fr.m6.m6replay.fragment.account.CompleteProfileFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.fragment.account.CompleteProfileFragment completeProfileFragment = new fr.m6.m6replay.fragment.account.CompleteProfileFragment();
    memberInjector.inject(completeProfileFragment, targetScope);
    return completeProfileFragment;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Each of these five flags returns false, reporting that the fragment class carries no scope,
   * singleton or releasable annotation.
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
