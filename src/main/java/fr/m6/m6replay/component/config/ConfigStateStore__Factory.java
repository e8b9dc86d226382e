/*
 * Toothpick factory that builds ConfigStateStore around the Clock bound in the caller's scope.
 */
package fr.m6.m6replay.component.config;

import clock.Clock;

import toothpick.Factory;
import toothpick.Scope;

public final class ConfigStateStore__Factory implements Factory<ConfigStateStore> {

  @Override
  @SuppressWarnings("unchecked")
  public ConfigStateStore createInstance(Scope scope) {
    Clock clock;
    // Whichever Clock the scope binds is the one the store receives, so the binding decides its
    // time source.
    clock = getTargetScope(scope).getInstance(Clock.class);
    return new ConfigStateStore(clock);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    // Every annotation flag is false, so the factory requests no caching of the store.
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
