/*
 * Creates AccountFragment instances for the container in two steps: the no-argument constructor
 * runs first, then the member injector fills the fragment's injected fields from the same scope.
 */
package fr.m6.m6replay.feature.account.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class AccountFragment__Factory implements Factory<AccountFragment> {
  /**
   * One injector per factory, reused across calls; the injector class shown has no fields of its
   * own.
   */
  private MemberInjector<AccountFragment> memberInjector = new fr.m6.m6replay.feature.account.fragment.AccountFragment__MemberInjector();

  @Override
  public AccountFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AccountFragment fragment = new AccountFragment();
    // Injection must follow construction; a fragment returned without this call would still have
    // its injected field unset.
    memberInjector.inject(fragment, targetScope);
    return fragment;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
