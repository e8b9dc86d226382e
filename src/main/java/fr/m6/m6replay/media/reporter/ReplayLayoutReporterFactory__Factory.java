/*
 * Supplies a ReplayLayoutReporterFactory to the Toothpick injector: it resolves one Callback from
 * the scope it is given and passes it to the constructor. Every annotation flag is false, so the
 * factory asks for no caching or scoping of what it creates.
 */
package fr.m6.m6replay.media.reporter;

import timing.Callback;

import toothpick.Factory;
import toothpick.Scope;

public final class ReplayLayoutReporterFactory__Factory implements Factory<ReplayLayoutReporterFactory> {
  @Override
  public ReplayLayoutReporterFactory createInstance(Scope scope) {
    // Lookup goes through getTargetScope, which returns the caller's scope, so Callback must be
    // bound in that scope or one of its parents.
    Callback callback = getTargetScope(scope).getInstance(Callback.class);
    return new ReplayLayoutReporterFactory(callback
);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * The five false flags below keep the result unscoped, so each createInstance call builds a
   * fresh object.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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
