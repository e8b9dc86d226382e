/*
 * Creates ConfigGetSupportedProfileTypes for Toothpick, giving it the ConfigStore found from the
 * requesting scope.
 */
package fr.m6.m6replay.feature.settings.profiles.domain;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfigGetSupportedProfileTypes__Factory implements Factory<ConfigGetSupportedProfileTypes> {
  @Override
  public ConfigGetSupportedProfileTypes createInstance(Scope targetScope) {
    Scope scope = getTargetScope(targetScope);
    // PairingServer takes its ConfigStore from the root scope, but here the lookup starts at the
    // caller's scope. A child scope that binds its own ConfigStore would therefore supply that one
    // instead.
    ConfigStore configStore = scope.getInstance(ConfigStore.class);
    return new ConfigGetSupportedProfileTypes(configStore);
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

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
