/*
 * Creates a TimeTask from GetLocalGeolocationUseCase and a TimeRepository, both resolved from the
 * scope handed to createInstance, and passes them to the constructor in that order.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import fr.m6.m6replay.feature.geolocation.usecase.GetLocalGeolocationUseCase;

import app.time.TimeRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class TimeTask__Factory implements Factory<TimeTask> {
  @Override
  public TimeTask createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This resolves the local geolocation use case, which is a different type from the
    // GetGeolocationUseCase that GeolocTask__Factory uses.
    GetLocalGeolocationUseCase getLocalGeolocationUseCase = targetScope.getInstance(GetLocalGeolocationUseCase.class);
    TimeRepository timeRepository = targetScope.getInstance(TimeRepository.class);
    return new TimeTask(getLocalGeolocationUseCase, timeRepository);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With all flags false, a new TimeTask is built on every request.
   */
  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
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

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
