/*
 * Creates GeolocationCache with no dependencies and marks it as a singleton bound to a scope.
 * getTargetScope redirects to the root scope, so Toothpick keeps one cache there that every child
 * scope shares.
 */
package fr.m6.m6replay.feature.geolocation.api;

import toothpick.Factory;
import toothpick.Scope;

public final class GeolocationCache__Factory implements Factory<GeolocationCache> {
  @Override
  public GeolocationCache createInstance(Scope scope) {
    return new GeolocationCache();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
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
  public boolean hasSingletonAnnotation() {
    return true;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }
}
