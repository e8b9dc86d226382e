/*
 * Supplies FakeAuthenticatePartnerOffersUseCase by resolving an AuthRepository and a SessionSource
 * from the requesting scope and handing them to its constructor. Nothing is marked singleton or
 * scoped, so each injection creates a separate use case over whatever repository and session
 * bindings the scope provides at that time.
 */
package fr.m6.m6replay.feature.esi.fake;

import network.auth.AuthRepository;

import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

public final class FakeAuthenticatePartnerOffersUseCase__Factory implements Factory<FakeAuthenticatePartnerOffersUseCase> {
  @Override
  public FakeAuthenticatePartnerOffersUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AuthRepository authRepository = targetScope.getInstance(AuthRepository.class);
    SessionSource sessionSource = targetScope.getInstance(SessionSource.class);
    return new FakeAuthenticatePartnerOffersUseCase(authRepository, sessionSource);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasSingletonAnnotation() {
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
}
