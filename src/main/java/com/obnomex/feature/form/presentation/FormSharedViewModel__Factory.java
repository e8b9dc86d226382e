/*
 * Supplies FormSharedViewModel to the Toothpick injector. The constructor takes no arguments, so
 * createInstance never consults the scope and simply returns a new view model on each call.
 */
package com.obnomex.feature.form.presentation;

import toothpick.Factory;
import toothpick.Scope;

public final class FormSharedViewModel__Factory implements Factory<FormSharedViewModel> {
  @Override
  public FormSharedViewModel createInstance(Scope scope) {
    // The scope parameter goes unused here because nothing has to be resolved.
    return new FormSharedViewModel();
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
