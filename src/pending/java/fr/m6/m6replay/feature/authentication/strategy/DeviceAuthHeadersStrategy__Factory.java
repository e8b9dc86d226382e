/*
 * Constructs DeviceAuthHeadersStrategy for Toothpick by asking the given scope for an AppManager
 * and passing it to the constructor. Each createInstance call returns a new strategy.
 */
package fr.m6.m6replay.feature.authentication.strategy;

import fr.m6.m6replay.manager.AppManager;

import toothpick.Factory;
import toothpick.Scope;

public final class DeviceAuthHeadersStrategy__Factory implements Factory<DeviceAuthHeadersStrategy> {
  @Override
  public DeviceAuthHeadersStrategy createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Object param1 = targetScope.getInstance(AppManager.class);
    return new DeviceAuthHeadersStrategy((AppManager) param1);
  }

  /**
   * This and the other flag methods all return false, so the factory declares no scope, singleton
   * or releasable behaviour.
   */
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
