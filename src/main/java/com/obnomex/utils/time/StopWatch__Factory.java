/*
 * Toothpick factory that builds a StopWatch around a Clock resolved in the requesting scope.
 */
package com.obnomex.utils.time;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for instantiating/scoping {@link com.obnomex.utils.time.StopWatch}. */
public final class StopWatch__Factory implements Factory<StopWatch> {
  @SuppressWarnings("unchecked")
  @Override
  public StopWatch createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    // The Clock binding nearest the requesting scope is used, so a child scope can supply its own
    // Clock to the stopwatches built there.
    clock.Clock clock = targetScope.getInstance(clock.Clock.class);
    return new StopWatch(clock);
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
    // All flags are false, so a new StopWatch is made for each unbound injection rather than
    // shared.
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
