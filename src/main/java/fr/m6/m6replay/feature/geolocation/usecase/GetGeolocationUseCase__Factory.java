/*
 * Assembles GetGeolocationUseCase from four dependencies found in the requesting scope: a
 * GeolocationServer, a GeolocationCache, a ReplayListener and a SetTimeZonesUseCase. They are
 * passed to the constructor in that order.
 */
package fr.m6.m6replay.feature.geolocation.usecase;

import fr.m6.m6replay.feature.geolocation.api.GeolocationCache;
import fr.m6.m6replay.feature.geolocation.api.GeolocationServer;

import app.listener.ReplayListener;

import toothpick.Factory;
import toothpick.Scope;

public final class GetGeolocationUseCase__Factory implements Factory<GetGeolocationUseCase> {
  @Override
  public GetGeolocationUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    GeolocationServer geolocationServer = targetScope.getInstance(GeolocationServer.class);
    GeolocationCache geolocationCache = targetScope.getInstance(GeolocationCache.class);
    ReplayListener replayListener = targetScope.getInstance(ReplayListener.class);
    // Without an explicit binding, this lookup builds SetTimeZonesUseCase through its own factory,
    // which in turn needs a TimeRepository in scope.
    SetTimeZonesUseCase setTimeZonesUseCase = targetScope.getInstance(SetTimeZonesUseCase.class);
    return new GetGeolocationUseCase(geolocationServer, geolocationCache, replayListener, setTimeZonesUseCase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No scope or singleton flag is set, so each request yields a new use case wired to whatever
   * instances the scope returns for its dependencies.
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
