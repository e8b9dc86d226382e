/*
 * Supplies a SessionReporterFactory to Toothpick through its no-argument constructor, with no
 * dependencies read from the scope. Every annotation flag is false, so each request yields a fresh
 * instance.
 */
package fr.m6.m6replay.media.reporter.session;

import toothpick.Factory;
import toothpick.Scope;

public final class SessionReporterFactory__Factory implements Factory<SessionReporterFactory> {
  @Override
  public SessionReporterFactory createInstance(Scope scope) {
    // The scope argument is not consulted, because the constructor takes nothing.
    return new SessionReporterFactory();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * The false flags below mean nothing is cached or pinned to a scope.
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
