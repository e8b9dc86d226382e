/*
 * Builds a DefaultNavigationConfig for Toothpick by taking the ConfigStore from the requesting
 * scope and passing it to the constructor. Every annotation flag returns false, so no instance is
 * cached and each request resolves its own object.
 */
package fr.m6.m6replay.feature.layout.configuration;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultNavigationConfig__Factory implements Factory<DefaultNavigationConfig> {
  @Override
  public DefaultNavigationConfig createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    return new DefaultNavigationConfig(configStore);
  }


  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the given scope means the ConfigStore lookup happens wherever the request came
    // from, not in a fixed parent scope.
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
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
