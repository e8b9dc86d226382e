/*
 * Builds a TrackChooserMediatorImpl for Toothpick from three bindings in the requesting scope: a
 * Context, a TrackNameResolver and a RemoteConfig.
 */
package fr.m6.m6replay.feature.track.mediator;

import android.content.Context;

import app.config3.RemoteConfig;

import tracklabel.TrackNameResolver;

import toothpick.Factory;
import toothpick.Scope;

public final class TrackChooserMediatorImpl__Factory implements Factory<TrackChooserMediatorImpl> {
  @Override
  public TrackChooserMediatorImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Dependencies are fetched in the constructor's parameter order, so a change to that
    // constructor needs the same change here.
    Context parameterContext = targetScope.getInstance(Context.class);
    TrackNameResolver parameterTrackNameResolver = targetScope.getInstance(TrackNameResolver.class);
    RemoteConfig parameterRemoteConfig = targetScope.getInstance(RemoteConfig.class);
    return new TrackChooserMediatorImpl(parameterContext, parameterTrackNameResolver, parameterRemoteConfig);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The incoming scope is used unchanged, so the mediator sees whichever bindings that scope
    // exposes.
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    // All flags are false: the mediator is unscoped and built again for every injection.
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
