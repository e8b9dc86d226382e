/*
 * Builds a StopWatch for the Toothpick container by fetching its ElapsedRealtimeUseCase from the
 * requested scope. Every annotation flag returns false, so Toothpick treats it as neither
 * singleton, releasable nor scoped.
 */
package fr.m6.m6replay.analytics.graphite;

import fr.m6.m6replay.feature.layout.usecase.ElapsedRealtimeUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class StopWatch__Factory implements Factory<StopWatch> {
  @Override
  public StopWatch createInstance(Scope scope) {
    ElapsedRealtimeUseCase elapsedRealtime = getTargetScope(scope).getInstance(ElapsedRealtimeUseCase.class);
    return new StopWatch(elapsedRealtime);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returns the caller's own scope, so the dependency comes from whichever scope asked.
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
