/*
 * Provides AccountInformationFragment through Toothpick in two steps. createInstance calls the
 * no-argument constructor, then hands the object to the member injector, which fills its injected
 * fields from the same scope. All flags are false, so no scope binding or singleton reuse is
 * declared.
 */
package fr.m6.m6replay.feature.accountinformation.view;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class AccountInformationFragment__Factory implements Factory<AccountInformationFragment> {
  private MemberInjector<AccountInformationFragment> memberInjector = new AccountInformationFragment__MemberInjector();

  @Override
  public AccountInformationFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AccountInformationFragment accountInformationFragment = new AccountInformationFragment();
    // Injection happens before the fragment is returned, so callers never receive it with its
    // injected fields still unset.
    memberInjector.inject(accountInformationFragment, targetScope);
    return accountInformationFragment;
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
