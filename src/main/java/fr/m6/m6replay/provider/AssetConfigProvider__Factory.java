/*
 * Gives Toothpick an AssetConfigProvider wrapped around the ConfigStore resolved from the
 * requesting scope. No other scope is chosen and no singleton or releasable flag is set, so each
 * request produces a fresh provider.
 */
package fr.m6.m6replay.provider;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class AssetConfigProvider__Factory implements Factory<AssetConfigProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public AssetConfigProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    return new AssetConfigProvider(configStore);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
}
