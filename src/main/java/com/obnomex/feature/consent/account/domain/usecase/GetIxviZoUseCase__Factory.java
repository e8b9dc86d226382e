/*
 * Gives Toothpick a factory for GetIxviZoUseCase; its two dependencies, a repository and a session
 * source, are resolved from whichever scope asks for the use case.
 */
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
    // Both lookups share this scope, so the repository and the session source come from the same
    // scope chain as the use case itself.
    Scope targetScope = getTargetScope(scope);
    AccountConsentRepository ixviZoRepository =
        targetScope.getInstance(AccountConsentRepository.class);
    SessionSource userManager =
        targetScope.getInstance(SessionSource.class);
    return new GetIxviZoUseCase(ixviZoRepository, userManager);
  }

  /**
   * Lookups are never redirected to another scope.
   */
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
