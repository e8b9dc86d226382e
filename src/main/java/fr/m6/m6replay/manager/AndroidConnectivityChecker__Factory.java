/*
 * Toothpick factory for AndroidConnectivityChecker that looks up the Android Context in the
 * requesting scope and passes it to the constructor.
 */
package fr.m6.m6replay.manager;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidConnectivityChecker__Factory implements Factory<AndroidConnectivityChecker> {
  @Override public AndroidConnectivityChecker createInstance(Scope scope) {
    // The Context must be reachable from this scope or one of its parents; the factory offers no
    // fallback value.
    Scope targetScope = getTargetScope(scope);
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    return new AndroidConnectivityChecker(context);
  }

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
