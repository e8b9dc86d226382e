/*
 * Lets Toothpick create AccountInterceptors instances with no dependencies. All flags are false
 * and the target scope is the asking one, so each injection gets a separate instance.
 */
package com.sollevia.gigya;

import toothpick.Factory;
import toothpick.Scope;

/**
 * No constructor arguments: the mappers are added to the instance afterwards.
 */
public final class AccountInterceptors__Factory implements Factory<AccountInterceptors> {
  @Override
  @SuppressWarnings("unchecked")
  public AccountInterceptors createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The constructor takes no arguments, so nothing from the scope reaches the instance.
    return new AccountInterceptors();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasReleasableAnnotation() {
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
}
