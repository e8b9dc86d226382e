/*
 * Lets Toothpick build an AccountDevicesManagementFragment. The fragment is created with its
 * no-argument constructor, then the paired member injector fills its injected fields from the
 * given scope.
 */
package fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountDevicesManagementFragment__Factory implements Factory<AccountDevicesManagementFragment> {
  // One injector is created per factory instance and reused for every fragment this factory
  // builds.
  private MemberInjector<AccountDevicesManagementFragment> memberInjector =
      new AccountDevicesManagementFragment__MemberInjector();

  @Override
  public AccountDevicesManagementFragment createInstance(Scope targetScope) {
    Scope scope = getTargetScope(targetScope);
    AccountDevicesManagementFragment accountdevicesmanagementfragment = new AccountDevicesManagementFragment();
    // Injection runs only after construction, so the injected field is still null while the
    // fragment's constructor runs.
    memberInjector.inject(accountdevicesmanagementfragment, scope);
    return accountdevicesmanagementfragment;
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

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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
