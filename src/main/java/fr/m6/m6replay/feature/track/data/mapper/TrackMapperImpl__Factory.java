/*
 * Builds TrackMapperImpl for the Toothpick injector; its single dependency, a TrackLanguageMapper,
 * is looked up in the requesting scope and passed to the constructor.
 */
package fr.m6.m6replay.feature.track.data.mapper;

import toothpick.Factory;
import toothpick.Scope;

public final class TrackMapperImpl__Factory implements Factory<fr.m6.m6replay.feature.track.data.mapper.TrackMapperImpl> {
  @Override
  public fr.m6.m6replay.feature.track.data.mapper.TrackMapperImpl createInstance(
      Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    // The dependency is requested by its interface type, so the scope needs a binding for
    // TrackLanguageMapper; the implementing class is whatever that binding supplies.
    fr.m6.m6replay.feature.track.data.mapper.TrackLanguageMapper trackLanguageMapper = targetScope.getInstance(fr.m6.m6replay.feature.track.data.mapper.TrackLanguageMapper.class);
    return new fr.m6.m6replay.feature.track.data.mapper.TrackMapperImpl(trackLanguageMapper);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every annotation flag is false, so Toothpick builds a new TrackMapperImpl on each request
   * instead of caching one.
   */
  @Override
  public boolean hasProvidesSingletonAnnotation() {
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
