/*
 * Builds a TrackLanguageMapperImpl for Toothpick by resolving TrackLabelStrings from the
 * requesting scope and handing it to the constructor.
 */
package fr.m6.m6replay.feature.track.mapper;

import tracklabel.TrackLabelStrings;

import toothpick.Factory;
import toothpick.Scope;

public final class TrackLanguageMapperImpl__Factory implements Factory<TrackLanguageMapperImpl> {
  @Override
  public TrackLanguageMapperImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    TrackLabelStrings parameterTrackLabelStrings = targetScope.getInstance(TrackLabelStrings.class);
    return new TrackLanguageMapperImpl(parameterTrackLabelStrings);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // There is no scope annotation, so the lookup happens on whatever scope the request was made
    // on.
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    // With every flag false, Toothpick creates a fresh mapper for each request instead of caching
    // one.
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
