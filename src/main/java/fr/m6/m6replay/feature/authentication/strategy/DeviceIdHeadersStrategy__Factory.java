/*
 * Builds a DeviceIdHeadersStrategy for the Toothpick injector, giving it a ConsentAnalytics
 * instance resolved from the requesting scope.
 */
package fr.m6.m6replay.feature.authentication.strategy;

import analytics.ConsentAnalytics;

import toothpick.Factory;
import toothpick.Scope;

public final class DeviceIdHeadersStrategy__Factory implements Factory<DeviceIdHeadersStrategy> {
  @Override
  public DeviceIdHeadersStrategy createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolved through getTargetScope, which returns the caller's scope, so the binding must be
    // reachable from wherever the strategy is requested.
    ConsentAnalytics param1 = targetScope.getInstance(ConsentAnalytics.class);
    return new DeviceIdHeadersStrategy(param1);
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
