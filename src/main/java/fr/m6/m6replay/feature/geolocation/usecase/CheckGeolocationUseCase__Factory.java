/*
 * Wires CheckGeolocationUseCase for Toothpick by resolving GetGeolocationUseCase and
 * CanAccessAreasUseCase from the requesting scope and handing both to its constructor. Both
 * dependencies are themselves Toothpick-built use cases with factories in this package.
 */
package fr.m6.m6replay.feature.geolocation.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class CheckGeolocationUseCase__Factory implements Factory<CheckGeolocationUseCase> {
  @Override
  public CheckGeolocationUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The two lookups run in argument order, so GetGeolocationUseCase and its four dependencies
    // are resolved before CanAccessAreasUseCase.
    GetGeolocationUseCase getGeolocationUseCase = targetScope.getInstance(GetGeolocationUseCase.class);
    CanAccessAreasUseCase canAccessAreasUseCase = targetScope.getInstance(CanAccessAreasUseCase.class);
    return new CheckGeolocationUseCase(getGeolocationUseCase, canAccessAreasUseCase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No flag is set, so each lookup of this use case also triggers fresh lookups of both
   * dependencies.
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
