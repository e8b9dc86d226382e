/*
 * Supplies ConfigMonetizationModelProvider instances to Toothpick: createInstance resolves a
 * ConfigStore from the requesting scope and passes it to the constructor. Every flag method
 * returns false, so this factory asks for no scope binding or caching.
 */
package fr.m6.m6replay.component.monetization;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class ConfigMonetizationModelProvider__Factory implements Factory<ConfigMonetizationModelProvider> {

  @Override
  public ConfigMonetizationModelProvider createInstance(Scope scope) {
    // Resolution uses the scope the request came from, as getTargetScope returns it as is.
    Scope targetScope = getTargetScope(scope);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    return new ConfigMonetizationModelProvider(configStore);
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
