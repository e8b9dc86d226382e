/*
 * Builds a ConfigTask around the ConfigLoader bound in the requesting scope, with no caching since
 * every annotation flag is false.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import toothpick.Factory;
import toothpick.Scope;

import app.config3.ConfigLoader;

public final class ConfigTask__Factory implements Factory<ConfigTask> {
  @Override
  public ConfigTask createInstance(Scope scope) {
    // The lookup goes directly through getTargetScope, which hands back the given scope, so the
    // loader comes from the caller's scope chain.
    ConfigLoader configLoader = getTargetScope(scope).getInstance(ConfigLoader.class);
    return new ConfigTask(configLoader);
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
