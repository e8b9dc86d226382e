/*
 * Supplies a LegacyLiveAnalyticsReporterFactory to Toothpick by resolving a PlayerCallback from
 * the scope it is given and passing it to the constructor. Since all annotation flags are false,
 * instances are not cached or bound to a particular scope by this factory.
 */
package fr.m6.m6replay.media.reporter.analytics;

import toothpick.Factory;
import toothpick.Scope;

import app.events.PlayerCallback;

public final class LegacyLiveAnalyticsReporterFactory__Factory implements Factory<LegacyLiveAnalyticsReporterFactory> {
  @Override
  public LegacyLiveAnalyticsReporterFactory createInstance(Scope scope) {
    // The dependency comes from the requesting scope, because getTargetScope hands that scope back
    // unchanged, so a missing PlayerCallback binding fails here.
    PlayerCallback playerCallback = getTargetScope(scope).getInstance(PlayerCallback.class);
    return new LegacyLiveAnalyticsReporterFactory(playerCallback
);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No singleton, releasable or scope marker applies, so nothing is stored for reuse.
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
