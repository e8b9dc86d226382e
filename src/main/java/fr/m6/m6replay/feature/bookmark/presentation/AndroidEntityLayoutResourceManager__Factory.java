/*
 * Builds an AndroidEntityLayoutResourceManager for Toothpick by resolving the Context from the
 * requesting scope and passing it to the constructor. Every flag below is false, so the manager is
 * neither cached nor tied to one scope.
 */
package fr.m6.m6replay.feature.bookmark.presentation;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidEntityLayoutResourceManager__Factory implements Factory<AndroidEntityLayoutResourceManager> {
  @Override public AndroidEntityLayoutResourceManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The lookup searches the caller's scope and then its ancestors. If no Context is bound
    // anywhere in that chain, Toothpick throws before the constructor runs.
    Context context = targetScope.getInstance(Context.class);
    AndroidEntityLayoutResourceManager androidEntityLayoutResourceManager = new AndroidEntityLayoutResourceManager(context
    );
    return androidEntityLayoutResourceManager;
  }

  /**
   * Returning the scope unchanged keeps resolution local, so a Context bound in a child scope
   * takes precedence over one bound in a parent.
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
