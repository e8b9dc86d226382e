/*
 * Builds a ConfigAdLimiterFactory for Toothpick from three scope lookups, the Android Context, a
 * TimeRepository and the ConfigStore, passed to the constructor in that order.
 */
package fr.m6.m6replay.manager;

import app.config.ConfigStore;

import app.time.TimeRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class ConfigAdLimiterFactory__Factory implements Factory<ConfigAdLimiterFactory> {
  @Override public ConfigAdLimiterFactory createInstance(Scope scope) {
    // Unlike the factory for LayoutAdLimiterFactory, this one also needs ConfigStore, so the
    // requesting scope must provide all three bindings before the constructor runs.
    Scope targetScope = getTargetScope(scope);
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    TimeRepository timeRepository = targetScope.getInstance(TimeRepository.class);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    return new ConfigAdLimiterFactory(context, timeRepository, configStore);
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
