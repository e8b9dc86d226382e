/*
 * Toothpick factory for AndroidElapsedRealtime, which takes no dependencies, so createInstance
 * ignores the scope and uses the no-argument constructor.
 */
package com.obnomex.utils.time;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for instantiating/scoping {@link com.obnomex.utils.time.AndroidElapsedRealtime}. */
public final class AndroidElapsedRealtime__Factory implements Factory<AndroidElapsedRealtime> {
  @SuppressWarnings("unchecked")
  @Override
  public AndroidElapsedRealtime createInstance(Scope scope) {
    return new AndroidElapsedRealtime();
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
    // Unscoped and not a singleton, so each unbound injection gets its own instance.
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
