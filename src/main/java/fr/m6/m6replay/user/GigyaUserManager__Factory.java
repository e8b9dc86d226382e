/*
 * Supplies Toothpick with the GigyaUserManager and passes it a GigyaUserStore and an
 * app.account.AccountRepository, in that constructor order. Both are resolved from the root scope
 * before the constructor runs.
 */
package fr.m6.m6replay.user;

import toothpick.Factory;
import toothpick.Scope;

/**
 * GigyaUserManager is a @Singleton: it is built once, in the root scope, from bindings of that scope.
 */
public final class GigyaUserManager__Factory implements Factory<GigyaUserManager> {
  @Override
  @SuppressWarnings("unchecked")
  public GigyaUserManager createInstance(Scope scope) {
    // Because resolution starts at the root, a binding made only in a child scope is never seen
    // here, even when the request comes from that child.
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.user.GigyaUserStore userStore = targetScope.getInstance(fr.m6.m6replay.user.GigyaUserStore.class);
    app.account.AccountRepository gigyaManager = targetScope.getInstance(app.account.AccountRepository.class);
    return new GigyaUserManager(userStore, gigyaManager);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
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
