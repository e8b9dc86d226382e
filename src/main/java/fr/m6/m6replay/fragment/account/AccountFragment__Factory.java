/*
 * Builds AccountFragment instances for Toothpick: createInstance creates a fragment and fills its
 * injected fields from the given scope through AccountFragment__MemberInjector. Every annotation
 * check returns false and the target scope is the scope passed in, so each call yields a new,
 * unscoped instance.
 */
package fr.m6.m6replay.fragment.account;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class AccountFragment__Factory implements Factory<AccountFragment> {

  private MemberInjector<AccountFragment> memberInjector =
    new AccountFragment__MemberInjector();

  @Override public AccountFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AccountFragment accountFragment = new AccountFragment();
    memberInjector.inject(accountFragment, targetScope);
    return accountFragment;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
