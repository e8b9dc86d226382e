/*
 * Builds an AccountRestrictionOpeningProvider for Toothpick from two scope lookups, the Android
 * Context and the ConfigStore, passed to the constructor in that order.
 */
package fr.m6.m6replay.manager;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountRestrictionOpeningProvider__Factory implements Factory<AccountRestrictionOpeningProvider> {
  @Override public AccountRestrictionOpeningProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Both lookups run before the constructor is called, so any error from resolving either one
    // prevents the provider from being built.
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    return new AccountRestrictionOpeningProvider(context, configStore);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All flags are false, so Toothpick treats the provider as unscoped and not a singleton.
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
