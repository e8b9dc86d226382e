/*
 * Creates an AndroidConnectivityTypeProvider for Toothpick from the Android Context found in the
 * requesting scope.
 */
package fr.m6.m6replay.manager;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidConnectivityTypeProvider__Factory implements Factory<AndroidConnectivityTypeProvider> {
  @Override public AndroidConnectivityTypeProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    return new AndroidConnectivityTypeProvider(context);
  }

  /**
   * Returning the argument unchanged leaves the instance unscoped; together with the false flags
   * below, Toothpick keeps no cached copy for reuse.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
