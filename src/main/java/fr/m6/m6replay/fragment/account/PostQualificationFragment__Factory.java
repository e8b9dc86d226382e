/*
 * Builds PostQualificationFragment instances for Toothpick. createInstance constructs a new
 * fragment on each call and has the member injector assign its fields in the scope it received,
 * which getTargetScope returns unchanged.
 */
package fr.m6.m6replay.fragment.account;

import androidx.annotation.Keep;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@Keep
@SuppressWarnings("unchecked")
public final class PostQualificationFragment__Factory implements Factory<fr.m6.m6replay.fragment.account.PostQualificationFragment> {
  /**
   * One member injector is reused for every instance.
   */
  private MemberInjector<fr.m6.m6replay.fragment.account.PostQualificationFragment> memberInjector = new fr.m6.m6replay.fragment.account.PostQualificationFragment__MemberInjector();

  @Override public fr.m6.m6replay.fragment.account.PostQualificationFragment createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.fragment.account.PostQualificationFragment postQualificationFragment = new fr.m6.m6replay.fragment.account.PostQualificationFragment();
    memberInjector.inject(postQualificationFragment, targetScope);
    return postQualificationFragment;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every annotation flag returns false: the fragment class declares no scope, singleton or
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
