/*
 * Builds an AlwaysEnabledCastRestrictionManager for Toothpick from a single dependency, the
 * Context resolved from the requesting scope. No caching or scope binding applies.
 */
package fr.m6.m6replay.feature.cast.restriction;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AlwaysEnabledCastRestrictionManager__Factory implements Factory<AlwaysEnabledCastRestrictionManager> {
  @Override public AlwaysEnabledCastRestrictionManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This lookup searches the caller's scope and its ancestors. If no Context is found, Toothpick
    // throws and no manager is made.
    Context context = targetScope.getInstance(Context.class);
    AlwaysEnabledCastRestrictionManager alwaysEnabledCastRestrictionManager = new AlwaysEnabledCastRestrictionManager(context
    );
    return alwaysEnabledCastRestrictionManager;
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
    // Because every flag is false, each request yields a new manager instance.
    return false;
  }
}
