/*
 * Toothpick factory that builds an unscoped LorroviaFeedbackFragmentFactory whose only dependency
 * is the config store.
 */
package com.obnomex.plugin.lorrovia.presentation;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for instantiating/scoping {@link com.obnomex.plugin.lorrovia.presentation.LorroviaFeedbackFragmentFactory}. */
public final class LorroviaFeedbackFragmentFactory__Factory implements Factory<LorroviaFeedbackFragmentFactory> {
  @SuppressWarnings("unchecked")
  @Override
  public LorroviaFeedbackFragmentFactory createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    // The config store is looked up in the requesting scope and its parents, so it must be bound
    // somewhere on that chain.
    app.config.ConfigStore configStore = targetScope.getInstance(app.config.ConfigStore.class);
    return new LorroviaFeedbackFragmentFactory(configStore);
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
    // With every flag false, Toothpick keeps no shared instance, so two injections can receive two
    // separate objects.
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
