/*
 * Builds a TitleGenderEnumResourceProvider for Toothpick with no dependencies. All five flags
 * return false, so no scope caches it and every injection creates a new instance.
 */
package com.obnomex.feature.form.presentation.provider;

import toothpick.Factory;
import toothpick.Scope;

public final class TitleGenderEnumResourceProvider__Factory implements Factory<TitleGenderEnumResourceProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public TitleGenderEnumResourceProvider createInstance(Scope scope) {
    // The scope is not read, because the constructor takes no arguments.
    return new TitleGenderEnumResourceProvider();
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
}
