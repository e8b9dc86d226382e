/*
 * Builds an AccountInformationViewModel for the Toothpick injector from three collaborators
 * resolved in the requesting scope: an AccountInformationRepository, a SessionSource and a
 * ConfigStore. They are fetched in the constructor's parameter order and passed straight through,
 * and since every annotation flag is false, each request produces a separate view model.
 */
package fr.m6.m6replay.feature.accountinformation.viewmodel;

import accountinformation.AccountInformationRepository;

import app.config.ConfigStore;

import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountInformationViewModel__Factory implements Factory<AccountInformationViewModel> {
  @Override
  public AccountInformationViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AccountInformationRepository param1 = targetScope.getInstance(AccountInformationRepository.class);
    SessionSource param2 = targetScope.getInstance(SessionSource.class);
    ConfigStore param3 = targetScope.getInstance(ConfigStore.class);
    // Argument order must match the constructor's signature; the three types differ, so a mismatch
    // would not compile.
    return new AccountInformationViewModel(param1, param2, param3);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
