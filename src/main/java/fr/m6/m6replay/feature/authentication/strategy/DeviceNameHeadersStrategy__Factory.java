/*
 * Builds a DeviceNameHeadersStrategy for the Toothpick injector, passing it an AccountName
 * resolved from the requesting scope; each call returns a new strategy.
 */
package fr.m6.m6replay.feature.authentication.strategy;

import account.AccountName;

import toothpick.Factory;
import toothpick.Scope;

public final class DeviceNameHeadersStrategy__Factory implements Factory<DeviceNameHeadersStrategy> {
  @Override
  public DeviceNameHeadersStrategy createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Fetched from the scope given to createInstance, left unchanged by getTargetScope; a lookup
    // failure stops creation before the constructor runs.
    AccountName param1 = targetScope.getInstance(AccountName.class);
    return new DeviceNameHeadersStrategy(param1);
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
