/*
 * Lets Toothpick create LiveEstatReporterFactory instances. No flag is set and the target scope is
 * the asking one, so Toothpick neither caches the instance nor ties it to a scope.
 */
package com.obnomex.player.reporter.estat;

import toothpick.Factory;
import toothpick.Scope;

/**
 * LiveEstatReporterFactory has no dependencies; a new one is built per request.
 */
public final class LiveEstatReporterFactory__Factory implements Factory<LiveEstatReporterFactory> {
  @Override
  public LiveEstatReporterFactory createInstance(Scope scope) {
    // The scope is not read, since nothing is injected.
    return new LiveEstatReporterFactory();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
