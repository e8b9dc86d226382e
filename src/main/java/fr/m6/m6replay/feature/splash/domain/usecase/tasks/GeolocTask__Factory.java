/*
 * Creates a GeolocTask around a single GetGeolocationUseCase resolved from the requesting scope.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import fr.m6.m6replay.feature.geolocation.usecase.GetGeolocationUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class GeolocTask__Factory implements Factory<GeolocTask> {
  @Override
  public GeolocTask createInstance(Scope scope) {
    // The lookup and the constructor call happen in one step; if the use case cannot be resolved,
    // getInstance fails and no task is returned.
    GetGeolocationUseCase getGeolocationUseCase = getTargetScope(scope).getInstance(GetGeolocationUseCase.class);
    return new GeolocTask(getGeolocationUseCase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * This flag and the four below are all false, so the task is neither scoped nor a singleton.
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
