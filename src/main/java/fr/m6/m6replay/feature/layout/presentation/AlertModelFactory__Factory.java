/*
 * Plugs AlertModelFactory into Toothpick's lookup; AppDestinationViewModel__Factory and
 * EntityLayoutViewModel__Factory both request it, and since no caching flag is set each of them
 * receives its own copy.
 */
package fr.m6.m6replay.feature.layout.presentation;

import layout.EntityLayoutResourceManager;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Supplies an AlertModelFactory built on the EntityLayoutResourceManager that the requesting scope binds.
 */
public final class AlertModelFactory__Factory implements Factory<AlertModelFactory> {
  @Override
  public AlertModelFactory createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Looked up by class alone, so alert factories built in one scope wrap whatever manager that
    // scope resolves, the same object only if that binding is cached.
    EntityLayoutResourceManager entityLayoutResourceManager = targetScope.getInstance(EntityLayoutResourceManager.class);
    return new AlertModelFactory(entityLayoutResourceManager);
  }


  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  /**
   * Every flag false: Toothpick builds a new AlertModelFactory on each request.
   */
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
