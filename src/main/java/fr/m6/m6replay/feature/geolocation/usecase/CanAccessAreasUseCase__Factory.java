/*
 * Builds a CanAccessAreasUseCase for Toothpick by taking its one dependency, a GeolocationCache,
 * from the requesting scope and passing it to the constructor.
 */
package fr.m6.m6replay.feature.geolocation.usecase;

import fr.m6.m6replay.feature.geolocation.api.GeolocationCache;

import toothpick.Factory;
import toothpick.Scope;

public final class CanAccessAreasUseCase__Factory implements Factory<CanAccessAreasUseCase> {
  @Override
  public CanAccessAreasUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    GeolocationCache geolocationCache = targetScope.getInstance(GeolocationCache.class);
    return new CanAccessAreasUseCase(geolocationCache);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The dependency lookup uses the caller's scope unchanged rather than a separate annotated
    // scope.
    return scope;
  }

  /**
   * All five flags return false, so Toothpick treats the class as unscoped and not a singleton,
   * and does not keep the instance it builds.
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
