/*
 * Creates GetLocalGeolocationUseCase for Toothpick from the GeolocationCache alone. Unlike the
 * factory for GetGeolocationUseCase, it asks for no server dependency.
 */
package fr.m6.m6replay.feature.geolocation.usecase;

import fr.m6.m6replay.feature.geolocation.api.GeolocationCache;

import toothpick.Factory;
import toothpick.Scope;

public final class GetLocalGeolocationUseCase__Factory implements Factory<GetLocalGeolocationUseCase> {
  @Override
  public GetLocalGeolocationUseCase createInstance(Scope scope) {
    // The target scope is the caller's own scope, so the cache used here is whichever binding that
    // scope or its parents hold.
    Scope targetScope = getTargetScope(scope);
    GeolocationCache geolocationCache = targetScope.getInstance(GeolocationCache.class);
    return new GetLocalGeolocationUseCase(geolocationCache);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All flags are false, so nothing built here is cached.
   */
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
