/*
 * Lets Toothpick build a RefreshAccountInfoIfNecessaryUseCase from a ConfigStore, an
 * AccountRepository and a ClockRepository taken from the requesting scope. It creates a new use
 * case on each request, since no caching flag is set.
 */
package com.obnomex.feature.account.data.common.repository;

import app.account.AccountRepository;

import app.config.ConfigStore;

import fr.m6.m6replay.feature.time.api.ClockRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class RefreshAccountInfoIfNecessaryUseCase__Factory implements Factory<RefreshAccountInfoIfNecessaryUseCase> {
  @Override
  public RefreshAccountInfoIfNecessaryUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // ConfigStore comes first here, unlike the other account factories that pass AccountRepository
    // first. The order follows the constructor, and because getInstance returns the requested
    // type, a swapped pair would not compile.
    return new RefreshAccountInfoIfNecessaryUseCase(
        targetScope.getInstance(ConfigStore.class),
        targetScope.getInstance(AccountRepository.class),
        targetScope.getInstance(ClockRepository.class));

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
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
