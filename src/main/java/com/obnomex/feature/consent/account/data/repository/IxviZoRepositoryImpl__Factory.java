/*
 * Gives Toothpick a way to assemble the repository from a ConsentService and an
 * AccountConsentTypeRepository, resolving both from the scope it is handed and caching neither.
 */
package com.obnomex.feature.consent.account.data.repository;

import app.consent3.ConsentService;

import toothpick.Factory;
import toothpick.Scope;

import repository.AccountConsentTypeRepository;

/**
 * Builds IxviZoRepositoryImpl from the ConsentService and ConsentTypeRepository bound in
 * the requesting scope.
 */
public final class IxviZoRepositoryImpl__Factory implements Factory<IxviZoRepositoryImpl> {
  @Override
  public IxviZoRepositoryImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Both lookups use the class alone with no name, so each needs an unnamed binding for its type
    // in this scope or one of its parents.
    ConsentService server =
        targetScope.getInstance(ConsentService.class);
    AccountConsentTypeRepository ixviZoTypeRepository =
        targetScope.getInstance(AccountConsentTypeRepository.class);
    return new IxviZoRepositoryImpl(server, ixviZoTypeRepository);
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
