/*
 * Builds an AccountStorageErrorReporterImpl for Toothpick by taking an ErrorCallback from the
 * scope chosen by getTargetScope and passing it to the constructor. Every annotation flag returns
 * false, so Toothpick treats the class as neither scoped nor singleton.
 */
package fr.m6.m6replay.analytics.feature;

import app.events.ErrorCallback;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountStorageErrorReporterImpl__Factory implements Factory<AccountStorageErrorReporterImpl> {
  @Override
  public AccountStorageErrorReporterImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ErrorCallback errorCallback = targetScope.getInstance(ErrorCallback.class);
    return new AccountStorageErrorReporterImpl(errorCallback);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Dependencies come from the caller's own scope, so an ErrorCallback bound there or in any
    // parent scope is the one used.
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
