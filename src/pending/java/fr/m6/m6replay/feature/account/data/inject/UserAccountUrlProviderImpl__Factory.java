/*
 * Creates a UserAccountUrlProviderImpl around the ConfigStore bound in the requesting scope; the
 * flags below are all false, so the provider is not shared.
 */
package fr.m6.m6replay.feature.account.data.inject;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class UserAccountUrlProviderImpl__Factory implements Factory<UserAccountUrlProviderImpl> {
  @Override
  public UserAccountUrlProviderImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The ConfigStore must be resolvable from this scope before any UserAccountUrlProviderImpl can
    // be built.
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    return new UserAccountUrlProviderImpl(configStore);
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
