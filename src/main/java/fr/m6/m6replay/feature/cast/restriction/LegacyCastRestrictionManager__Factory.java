/*
 * Creates a LegacyCastRestrictionManager for Toothpick with the same dependencies as the default
 * manager: a Context and a ConfigStore resolved from the requesting scope.
 */
package fr.m6.m6replay.feature.cast.restriction;

import android.content.Context;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class LegacyCastRestrictionManager__Factory implements Factory<LegacyCastRestrictionManager> {
  @Override public LegacyCastRestrictionManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    // Both lookups go through the same target scope, so the two dependencies always come from one
    // consistent scope chain.
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    LegacyCastRestrictionManager legacyCastRestrictionManager = new LegacyCastRestrictionManager(context
    , configStore);
    return legacyCastRestrictionManager;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    // All flags are false, so Toothpick builds a fresh manager on every request.
    return false;
  }
}
