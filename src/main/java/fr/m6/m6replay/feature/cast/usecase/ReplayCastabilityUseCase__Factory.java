/*
 * Creates ReplayCastabilityUseCase objects for Toothpick from four dependencies resolved in the
 * requesting scope: the cast server, the authentication repository, the geolocation check and the
 * content rating manager. Compared with the live factory, it adds the rating manager and passes
 * the cast server first. createInstance builds a new object on every call, and all annotation
 * flags are false.
 */
package fr.m6.m6replay.feature.cast.usecase;

import app.policy.ContentRatingManager;
import app.premium.subscription.AuthenticationRepository;

import fr.m6.m6replay.feature.cast.api.CastServer;
import fr.m6.m6replay.feature.geolocation.usecase.CheckGeolocationUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class ReplayCastabilityUseCase__Factory implements Factory<ReplayCastabilityUseCase> {
  @Override
  public ReplayCastabilityUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CastServer castServer = targetScope.getInstance(CastServer.class);
    AuthenticationRepository authenticationRepository = targetScope.getInstance(AuthenticationRepository.class);
    CheckGeolocationUseCase checkGeolocationUseCase = targetScope.getInstance(CheckGeolocationUseCase.class);
    ContentRatingManager contentRatingManager = targetScope.getInstance(ContentRatingManager.class);
    return new ReplayCastabilityUseCase(castServer, authenticationRepository, checkGeolocationUseCase, contentRatingManager);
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

  /**
   * Returning the given scope means the four lookups above resolve from wherever the use case is
   * requested, including that scope's parents.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
