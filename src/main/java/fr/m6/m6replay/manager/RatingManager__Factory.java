/*
 * Creates a RatingManager for Toothpick, resolving an AccountRepository and an Indexed from the
 * requesting scope and passing them to the constructor in that order.
 */
package fr.m6.m6replay.manager;

import app.account.AccountRepository;

import toothpick.Factory;
import toothpick.Scope;

import app.folder2.Indexed;

public final class RatingManager__Factory implements Factory<RatingManager> {
  @Override public RatingManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AccountRepository accountRepository = targetScope.getInstance(AccountRepository.class);
    Indexed indexed = targetScope.getInstance(Indexed.class);
    return new RatingManager(accountRepository, indexed);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With all flags false, Toothpick does not treat RatingManager as a singleton, so the public
   * ratingPending field belongs to each created instance.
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
