/*
 * Supplies a ReplayAnalyticsReporterFactory to Toothpick, built the same way as the live variant:
 * one ErrorTrackingCallback is resolved from the given scope and passed to the constructor. All
 * annotation flags are false, so nothing is cached or pinned to a scope.
 */
package fr.m6.m6replay.media.reporter.analytics;

import toothpick.Factory;
import toothpick.Scope;

import app.events.ErrorTrackingCallback;

public final class ReplayAnalyticsReporterFactory__Factory implements Factory<ReplayAnalyticsReporterFactory> {
  @Override
  public ReplayAnalyticsReporterFactory createInstance(Scope scope) {
    // Resolved from the requesting scope, since getTargetScope returns it unchanged, so an unbound
    // ErrorTrackingCallback makes creation fail at this line.
    ErrorTrackingCallback errorTrackingCallback = getTargetScope(scope).getInstance(ErrorTrackingCallback.class);
    return new ReplayAnalyticsReporterFactory(errorTrackingCallback
);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * False flags mean no shared instance is kept, and a new object is made per request.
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
