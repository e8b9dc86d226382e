/*
 * Tells Toothpick how to build a LayoutSideEffectRepository with no constructor arguments. The
 * instance is attached to the root scope and flagged as a scoped singleton.
 */
package com.obnomex.component.layout.data;

import toothpick.Factory;
import toothpick.Scope;

public final class LayoutSideEffectRepository__Factory implements Factory<LayoutSideEffectRepository> {
  @Override
  public LayoutSideEffectRepository createInstance(Scope scope) {
    return new LayoutSideEffectRepository(
        );

  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The root scope is used instead of the caller's scope, so the single instance outlives any
    // child scope that first asked for it.
    return scope.getRootScope();
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }
}
