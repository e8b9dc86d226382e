/*
 * Supplies AccountViewModel to Toothpick by resolving its single GigyaAccountProvider dependency
 * from the given scope and calling the constructor with it. The all-false flags leave the instance
 * unscoped and not a singleton.
 */
package fr.m6.m6replay.feature.account;

import com.sollevia.gigya.GigyaAccountProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountViewModel__Factory implements Factory<AccountViewModel> {
  @Override
  public AccountViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Object param1 = targetScope.getInstance(GigyaAccountProvider.class);
    return new AccountViewModel((GigyaAccountProvider) param1);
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

  /**
   * Because the argument is returned unchanged, dependencies are resolved from the caller's own
   * scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
