/*
 * Lets Toothpick build an UpdateProfileDataUseCase from an AccountRepository and a ConfigStore
 * found in the requesting scope. Every annotation flag is false, so each request builds a new use
 * case.
 */
package com.obnomex.feature.account.data.common.repository;

import app.account.AccountRepository;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class UpdateProfileDataUseCase__Factory implements Factory<UpdateProfileDataUseCase> {
  @Override
  public UpdateProfileDataUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // AccountRepository is resolved before ConfigStore, matching the constructor's parameter
    // order, and a failure in the first lookup skips the second.
    return new UpdateProfileDataUseCase(
        targetScope.getInstance(AccountRepository.class),
        targetScope.getInstance(ConfigStore.class));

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
