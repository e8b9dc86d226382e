/*
 * Produces SetTimeZonesUseCase for Toothpick by resolving a TimeRepository from the requesting
 * scope and passing it to the constructor. GetGeolocationUseCase__Factory requests this use case.
 */
package fr.m6.m6replay.feature.geolocation.usecase;

import app.time.TimeRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class SetTimeZonesUseCase__Factory implements Factory<SetTimeZonesUseCase> {
  @Override
  public SetTimeZonesUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    TimeRepository timeRepository = targetScope.getInstance(TimeRepository.class);
    return new SetTimeZonesUseCase(timeRepository);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With all flags false, the use case is neither cached nor tied to a named scope.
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
