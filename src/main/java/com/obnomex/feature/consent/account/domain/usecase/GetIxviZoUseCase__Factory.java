package com.obnomex.feature.consent.account.domain.usecase;

import repository.AccountConsentRepository;

import toothpick.Factory;
import toothpick.Scope;

import app.session.SessionSource;

/**
 * Builds GetIxviZoUseCase from the requesting scope's AccountConsentRepository and SessionSource.
 * A new instance is made on every call.
 */
public final class GetIxviZoUseCase__Factory implements Factory<GetIxviZoUseCase> {
  @Override
  public GetIxviZoUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AccountConsentRepository arg0 =
        targetScope.getInstance(AccountConsentRepository.class);
    SessionSource arg1 =
        targetScope.getInstance(SessionSource.class);
    // The repository comes first and the session source second, matching the constructor.
    GetIxviZoUseCase getIxviZoUseCase = new GetIxviZoUseCase(arg0, arg1);
    return getIxviZoUseCase;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
