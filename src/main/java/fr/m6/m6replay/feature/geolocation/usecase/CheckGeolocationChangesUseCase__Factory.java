/*
 * Supplies Toothpick with CheckGeolocationChangesUseCase instances, each built around the
 * GeolocationCache that the requesting scope resolves.
 */
package fr.m6.m6replay.feature.geolocation.usecase;

import fr.m6.m6replay.feature.geolocation.api.GeolocationCache;

import toothpick.Factory;
import toothpick.Scope;

public final class CheckGeolocationChangesUseCase__Factory implements Factory<CheckGeolocationChangesUseCase> {
  @Override
  public CheckGeolocationChangesUseCase createInstance(Scope scope) {
    // Because the scope returned here is the caller's own, a GeolocationCache must be resolvable
    // from that scope or its parents for construction to succeed.
    Scope targetScope = getTargetScope(scope);
    GeolocationCache geolocationCache = targetScope.getInstance(GeolocationCache.class);
    return new CheckGeolocationChangesUseCase(geolocationCache);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With every flag false, Toothpick makes a fresh use case on each request.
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
