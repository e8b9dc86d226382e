/*
 * Builds a TrackPreferencesImpl for Toothpick from the Context and the ConfigStore found in the
 * requesting scope, passed in that order.
 */
package fr.m6.m6replay.feature.track.preferred;

import android.content.Context;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class TrackPreferencesImpl__Factory implements Factory<TrackPreferencesImpl> {
  @Override
  public TrackPreferencesImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context parameterContext = targetScope.getInstance(Context.class);
    // The ConfigStore is looked up without a qualifier name, unlike the named client lookup used
    // for the time server.
    ConfigStore parameterConfig = targetScope.getInstance(ConfigStore.class);
    return new TrackPreferencesImpl(parameterContext, parameterConfig);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    // All flags are false, so the preferences object is unscoped and built fresh on each
    // injection.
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
