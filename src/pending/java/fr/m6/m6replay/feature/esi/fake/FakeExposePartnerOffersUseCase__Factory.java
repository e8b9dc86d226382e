/*
 * Creates FakeExposePartnerOffersUseCase from a single AuthRepository looked up in the requesting
 * scope. All flags are false and getTargetScope passes the scope through, so the use case is
 * rebuilt on every request and sees the same bindings as the code that asked for it.
 */
package fr.m6.m6replay.feature.esi.fake;

import network.auth.AuthRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class FakeExposePartnerOffersUseCase__Factory implements Factory<FakeExposePartnerOffersUseCase> {
  @Override
  public FakeExposePartnerOffersUseCase createInstance(Scope scope) {
    AuthRepository authRepository = getTargetScope(scope).getInstance(AuthRepository.class);
    return new FakeExposePartnerOffersUseCase(authRepository);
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
