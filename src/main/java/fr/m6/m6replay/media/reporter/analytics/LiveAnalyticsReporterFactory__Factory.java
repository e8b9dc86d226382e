/*
 * Supplies a LiveAnalyticsReporterFactory to Toothpick. It pulls an ErrorTrackingCallback from the
 * scope it is given and hands it to the constructor. No annotation flag is set, so the factory
 * requests neither singleton reuse nor binding to a named scope.
 */
package fr.m6.m6replay.media.reporter.analytics;

import toothpick.Factory;
import toothpick.Scope;

import app.events.ErrorTrackingCallback;

public final class LiveAnalyticsReporterFactory__Factory implements Factory<LiveAnalyticsReporterFactory> {
  @Override
  public LiveAnalyticsReporterFactory createInstance(Scope scope) {
    // The lookup uses the caller's scope, because getTargetScope does not redirect it, so the
    // callback binding must be visible from there.
    ErrorTrackingCallback errorTrackingCallback = getTargetScope(scope).getInstance(ErrorTrackingCallback.class);
    return new LiveAnalyticsReporterFactory(errorTrackingCallback
);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With these flags all false, each injection point gets its own new instance.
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
