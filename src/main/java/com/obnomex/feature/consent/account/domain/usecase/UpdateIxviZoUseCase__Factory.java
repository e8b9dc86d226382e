package com.obnomex.feature.consent.account.domain.usecase;

import repository.AccountConsentRepository;

import toothpick.Factory;
import toothpick.Scope;

import app.session.SessionSource;

/**
 * Builds UpdateIxviZoUseCase from the requesting scope's AccountConsentRepository and
 * SessionSource. Each call makes a new instance.
 */
public final class UpdateIxviZoUseCase__Factory implements Factory<UpdateIxviZoUseCase> {
  @Override
  public UpdateIxviZoUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AccountConsentRepository ixviZoRepository =
        targetScope.getInstance(AccountConsentRepository.class);
    SessionSource userManager =
        targetScope.getInstance(SessionSource.class);
    // The repository is passed before the session source, as the constructor expects.
    return new UpdateIxviZoUseCase(ixviZoRepository, userManager);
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
