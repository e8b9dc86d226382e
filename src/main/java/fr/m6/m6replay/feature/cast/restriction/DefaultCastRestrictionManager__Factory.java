/*
 * Creates a DefaultCastRestrictionManager for Toothpick by resolving a Context and a ConfigStore
 * from the requesting scope. It passes them to the constructor in that order and caches nothing.
 */
package fr.m6.m6replay.feature.cast.restriction;

import android.content.Context;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultCastRestrictionManager__Factory implements Factory<DefaultCastRestrictionManager> {
  @Override public DefaultCastRestrictionManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    // The ConfigStore is resolved after the Context. If it is unbound, the Context has already
    // been fetched, but no manager is built.
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    DefaultCastRestrictionManager defaultCastRestrictionManager = new DefaultCastRestrictionManager(context
    , configStore);
    return defaultCastRestrictionManager;
  }

  /**
   * Returning the incoming scope keeps lookups local, so a child scope's bindings override those
   * of its parents.
   */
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
    return false;
  }
}
