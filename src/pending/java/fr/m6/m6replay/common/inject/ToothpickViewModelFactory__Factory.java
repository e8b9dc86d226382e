/*
 * Creates ToothpickViewModelFactory in the root scope with the Application bound there, and
 * reports both a scope annotation and a singleton annotation, so one instance lives in the root
 * scope and is shared by every child scope.
 */
package fr.m6.m6replay.common.inject;

import android.app.Application;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class ToothpickViewModelFactory__Factory implements Factory<ToothpickViewModelFactory> {

  @Override
  public ToothpickViewModelFactory createInstance(Scope scope) {
        Application param1 = getTargetScope(scope).getInstance(Application.class);
    return new ToothpickViewModelFactory(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Application must therefore be bound in the root scope; a binding that exists only in a child
    // scope is not seen.
    return scope.getRootScope();
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

}
