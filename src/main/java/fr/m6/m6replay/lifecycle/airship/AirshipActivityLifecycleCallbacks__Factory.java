/*
 * Toothpick factory that creates AirshipActivityLifecycleCallbacks through its no-argument
 * constructor, so nothing is read from the scope.
 */
package fr.m6.m6replay.lifecycle.airship;

import toothpick.Factory;
import toothpick.Scope;

public final class AirshipActivityLifecycleCallbacks__Factory implements Factory<AirshipActivityLifecycleCallbacks> {
  @Override public AirshipActivityLifecycleCallbacks createInstance(Scope scope) {
    return new AirshipActivityLifecycleCallbacks();
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With every annotation flag false, Toothpick treats the class as unscoped, neither a singleton
   * nor releasable.
   */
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
