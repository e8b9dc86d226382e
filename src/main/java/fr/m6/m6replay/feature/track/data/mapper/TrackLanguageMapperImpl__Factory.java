/*
 * Builds TrackLanguageMapperImpl for the Toothpick injector by fetching a Context from the
 * requesting scope and handing it to the constructor.
 */
package fr.m6.m6replay.feature.track.data.mapper;

import toothpick.Factory;
import toothpick.Scope;

public final class TrackLanguageMapperImpl__Factory implements Factory<fr.m6.m6replay.feature.track.data.mapper.TrackLanguageMapperImpl> {
  @Override
  public fr.m6.m6replay.feature.track.data.mapper.TrackLanguageMapperImpl createInstance(
      Scope scope) {
    // The scope is used as given, so the Context must be bound there or in a scope it reaches.
    Scope targetScope = this.getTargetScope(scope);
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    return new fr.m6.m6replay.feature.track.data.mapper.TrackLanguageMapperImpl(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All flags are false: no singleton is kept and no scope is required, so each lookup constructs
   * a new mapper.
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
