/*
 * Toothpick factory that builds an ExoPlayerComponent. It fetches a Context, TrackPreferences and
 * Config from the scope and passes them to the constructor. It reports no scope, singleton or
 * releasable annotation, and each createInstance call returns a new instance.
 */
package fr.m6.m6replay.media.component;

import android.content.Context;

import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.feature.track.preferred.TrackPreferences;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class ExoPlayerComponent__Factory implements Factory<ExoPlayerComponent> {
  @Override
  public ExoPlayerComponent createInstance(Scope scope) {
    // getTargetScope returns the given scope unchanged, so all three dependencies resolve from the
    // caller's scope.
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(android.content.Context.class);
    TrackPreferences trackPreferences = targetScope.getInstance(fr.m6.m6replay.feature.track.preferred.TrackPreferences.class);
    Config config = targetScope.getInstance(fr.m6.m6replay.component.config.Config.class);
    return new ExoPlayerComponent(context, trackPreferences, config);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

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
}
