/*
 * Builds an AdvertisingIdHeadersStrategy for the Toothpick injector by resolving an
 * AdvertisingIdProvider from the requesting scope and passing it to the constructor.
 */
package fr.m6.m6replay.feature.authentication.strategy;

import advertising.AdvertisingIdProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class AdvertisingIdHeadersStrategy__Factory implements Factory<AdvertisingIdHeadersStrategy> {
  @Override
  public AdvertisingIdHeadersStrategy createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AdvertisingIdProvider param1 = targetScope.getInstance(AdvertisingIdProvider.class);
    return new AdvertisingIdHeadersStrategy(param1);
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
