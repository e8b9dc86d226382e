/*
 * Builds a PlatformHeadersStrategy for the Toothpick injector from a named String, a
 * PlatformInfoProvider and a DeviceInfoProvider, each resolved in the requesting scope and passed
 * to the constructor in that order.
 */
package fr.m6.m6replay.feature.authentication.strategy;

import deviceinfo.DeviceInfoProvider;
import deviceinfo.PlatformInfoProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class PlatformHeadersStrategy__Factory implements Factory<PlatformHeadersStrategy> {
  @Override
  public PlatformHeadersStrategy createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The name qualifier restricts the lookup to a String bound under that exact name, so other
    // String bindings in the scope cannot be picked up by mistake.
    String param1 = targetScope.getInstance(String.class, "fr.m6.m6replay.common.inject.annotation.VersionName");
    PlatformInfoProvider param2 = targetScope.getInstance(PlatformInfoProvider.class);
    DeviceInfoProvider param3 = targetScope.getInstance(DeviceInfoProvider.class);
    return new PlatformHeadersStrategy(param1, param2, param3);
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
