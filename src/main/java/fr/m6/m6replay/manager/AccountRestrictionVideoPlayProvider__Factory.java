/*
 * Builds an AccountRestrictionVideoPlayProvider for Toothpick, resolving the Android Context and
 * the ConfigStore from the requesting scope and passing them to its constructor.
 */
package fr.m6.m6replay.manager;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountRestrictionVideoPlayProvider__Factory implements Factory<AccountRestrictionVideoPlayProvider> {
  @Override public AccountRestrictionVideoPlayProvider createInstance(Scope scope) {
    // Since getTargetScope hands back the caller's scope, both dependencies are resolved wherever
    // the request came from rather than in a fixed parent scope.
    Scope targetScope = getTargetScope(scope);
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    return new AccountRestrictionVideoPlayProvider(context, configStore);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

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
