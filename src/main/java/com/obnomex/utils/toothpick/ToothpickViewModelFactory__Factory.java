/*
 * Lets Toothpick create the ToothpickViewModelFactory from the Application that the root scope
 * binds. Because getTargetScope returns the root scope and both the scope and singleton flags are
 * true, the instance is created once and kept there.
 */
package com.obnomex.utils.toothpick;

import toothpick.Factory;
import toothpick.Scope;

/**
 * A @Singleton: one view model factory, kept in the root scope, for the whole application.
 */
public final class ToothpickViewModelFactory__Factory implements Factory<ToothpickViewModelFactory> {
  @Override
  @SuppressWarnings("unchecked")
  public ToothpickViewModelFactory createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This is read from the root scope, so the Application must be bound there and not only in a
    // child scope.
    android.app.Application application = targetScope.getInstance(android.app.Application.class);
    return new ToothpickViewModelFactory(application);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
