/*
 * Builds a TrackMapperImpl for Toothpick by fetching a TrackLabelFormatter from the requesting
 * scope and passing it to the constructor.
 */
package fr.m6.m6replay.feature.track.mapper;

import tracklabel.TrackLabelFormatter;

import toothpick.Factory;
import toothpick.Scope;

public final class TrackMapperImpl__Factory implements Factory<TrackMapperImpl> {
  @Override
  public TrackMapperImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    TrackLabelFormatter parameterTrackLabelFormatter = targetScope.getInstance(TrackLabelFormatter.class);
    return new TrackMapperImpl(parameterTrackLabelFormatter);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the incoming scope keeps resolution where the request started.
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    // Every flag is false, so Toothpick caches nothing and constructs a new mapper for each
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
