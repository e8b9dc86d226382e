/*
 * Builds a GigyaUserStore for Toothpick from the app.account.AccountRepository of the requesting
 * scope. No scope or singleton flag is set, so each request builds a new store.
 */
package fr.m6.m6replay.user;

import toothpick.Factory;
import toothpick.Scope;

/**
 * The store follows the login results of the account repository that it is given.
 */
public final class GigyaUserStore__Factory implements Factory<GigyaUserStore> {
  @Override
  @SuppressWarnings("unchecked")
  public GigyaUserStore createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    app.account.AccountRepository gigyaManager = targetScope.getInstance(app.account.AccountRepository.class);
    return new GigyaUserStore(gigyaManager);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Dependencies resolve from the requester's own scope. When GigyaUserManager__Factory asks
    // from the root, this store is resolved from the root as well.
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
