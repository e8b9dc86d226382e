/*
 * Builds a FormRepositoryImpl by looking up the FormApi bound in the requesting scope and passing
 * it to the constructor.
 */
package com.obnomex.feature.form.data;

import form.FormApi;

import toothpick.Factory;
import toothpick.Scope;

public final class FormRepositoryImpl__Factory implements Factory<FormRepositoryImpl> {
  @Override public FormRepositoryImpl createInstance(Scope scope) {
    FormApi formFactory = getTargetScope(scope).getInstance(FormApi.class);
    return new FormRepositoryImpl(formFactory);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag returns false, so the factory declares no singleton, scope or releasable annotation
   * for the repository.
   */
  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
