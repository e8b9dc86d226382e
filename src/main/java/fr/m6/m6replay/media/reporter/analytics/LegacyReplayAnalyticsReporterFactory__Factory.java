/*
 * Supplies a LegacyReplayAnalyticsReporterFactory to Toothpick. It resolves a ReplayPlayerCallback
 * from the scope it is given and passes it to the single constructor argument. The false flags
 * keep the created reporter factory unscoped and uncached.
 */
package fr.m6.m6replay.media.reporter.analytics;

import toothpick.Factory;
import toothpick.Scope;

import app.events.ReplayPlayerCallback;

public final class LegacyReplayAnalyticsReporterFactory__Factory implements Factory<LegacyReplayAnalyticsReporterFactory> {
  @Override
  public LegacyReplayAnalyticsReporterFactory createInstance(Scope scope) {
    // Resolved from the caller's own scope, since getTargetScope returns it as is, so
    // ReplayPlayerCallback must be bound there or above.
    ReplayPlayerCallback replayPlayerCallback = getTargetScope(scope).getInstance(ReplayPlayerCallback.class);
    return new LegacyReplayAnalyticsReporterFactory(replayPlayerCallback
);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All flags below are false, so Toothpick keeps no shared copy and each request runs
   * createInstance again.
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
