/*
 * Builds a PreferredTracksManagerImpl for Toothpick by resolving a TrackSelector from the
 * requesting scope and passing it to the constructor.
 */
package fr.m6.m6replay.feature.track.preferred;

import app.player.tracks.TrackSelector;

import toothpick.Factory;
import toothpick.Scope;

public final class PreferredTracksManagerImpl__Factory implements Factory<PreferredTracksManagerImpl> {
  @Override
  public PreferredTracksManagerImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The manager receives whatever TrackSelector is reachable from the requesting scope.
    TrackSelector parameterTrackSelector = targetScope.getInstance(TrackSelector.class);
    return new PreferredTracksManagerImpl(parameterTrackSelector);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    // With every flag false, Toothpick keeps no instance and creates a new manager for each
    // request.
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
