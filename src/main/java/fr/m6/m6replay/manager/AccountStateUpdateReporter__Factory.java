/*
 * Creates an AccountStateUpdateReporter for Toothpick, giving it the AccountRepository and a
 * ReplayListener, both taken from the requesting scope.
 */
package fr.m6.m6replay.manager;

import app.account.AccountRepository;

import toothpick.Factory;
import toothpick.Scope;

import app.listener.ReplayListener;

public final class AccountStateUpdateReporter__Factory implements Factory<AccountStateUpdateReporter> {
  @Override public AccountStateUpdateReporter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // AccountRepository and ReplayListener must both be reachable from this scope; if either is
    // missing, creation stops.
    AccountRepository accountRepository = targetScope.getInstance(AccountRepository.class);
    // The ReplayListener is requested by type alone, so whatever the scope binds to that type is
    // what the reporter receives as its taggingPlan.
    ReplayListener taggingPlan = targetScope.getInstance(ReplayListener.class);
    return new AccountStateUpdateReporter(accountRepository, taggingPlan);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With all flags false, Toothpick keeps no singleton of the reporter and ties it to no scope.
   */
  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
