/*
 * Supplies LiveCastabilityUseCase instances to Toothpick. createInstance fetches the geolocation
 * check, the cast server and the authentication repository from the requesting scope, then calls
 * the constructor with them in that order. Every flag method answers false and getTargetScope
 * hands back its argument, so no named scope or singleton is declared.
 */
package fr.m6.m6replay.feature.cast.usecase;

import app.premium.subscription.AuthenticationRepository;

import fr.m6.m6replay.feature.cast.api.CastServer;
import fr.m6.m6replay.feature.geolocation.usecase.CheckGeolocationUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class LiveCastabilityUseCase__Factory implements Factory<LiveCastabilityUseCase> {
  @Override
  public LiveCastabilityUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CheckGeolocationUseCase checkGeolocationUseCase = targetScope.getInstance(CheckGeolocationUseCase.class);
    CastServer castServer = targetScope.getInstance(CastServer.class);
    AuthenticationRepository authenticationRepository = targetScope.getInstance(AuthenticationRepository.class);
    // If any of the three lookups throws, the exception leaves createInstance before the
    // constructor runs, so no partly built use case is returned.
    return new LiveCastabilityUseCase(checkGeolocationUseCase, castServer, authenticationRepository);
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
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
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
