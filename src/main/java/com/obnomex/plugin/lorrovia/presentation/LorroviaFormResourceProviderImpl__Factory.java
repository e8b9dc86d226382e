/*
 * Toothpick factory that builds an unscoped LorroviaFormResourceProviderImpl from a Context found
 * in the requesting scope.
 */
package com.obnomex.plugin.lorrovia.presentation;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for instantiating/scoping {@link com.obnomex.plugin.lorrovia.presentation.LorroviaFormResourceProviderImpl}. */
public final class LorroviaFormResourceProviderImpl__Factory implements Factory<LorroviaFormResourceProviderImpl> {
  @SuppressWarnings("unchecked")
  @Override
  public LorroviaFormResourceProviderImpl createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    // Context is resolved along the caller's scope chain, so whichever Context binding is nearest
    // to that scope is the one passed in.
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    return new LorroviaFormResourceProviderImpl(context);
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
  public boolean hasSingletonAnnotation() {
    // No scope or singleton flag is set, so the injector stores nothing for this type and builds
    // again on lookups not otherwise bound.
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
