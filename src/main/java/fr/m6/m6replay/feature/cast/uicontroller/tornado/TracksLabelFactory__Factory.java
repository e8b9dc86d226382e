/*
 * Builds a TracksLabelFactory for Toothpick by pulling a track label formatter and the Android
 * Context from the scope it is asked in, then passing them to the constructor. Every annotation
 * flag method returns false, so the type declares no scope binding or singleton caching.
 */
package fr.m6.m6replay.feature.cast.uicontroller.tornado;

import android.content.Context;

import tracklabel.TrackLabelFormatter;

import toothpick.Factory;
import toothpick.Scope;

public final class TracksLabelFactory__Factory implements Factory<TracksLabelFactory> {
  @Override
  public TracksLabelFactory createInstance(Scope scope) {
    // Lookups run in the caller's own scope, because getTargetScope returns its argument
    // unchanged.
    Scope targetScope = getTargetScope(scope);
    TrackLabelFormatter trackLabelFormatter = targetScope.getInstance(TrackLabelFormatter.class);
    Context context = targetScope.getInstance(Context.class);
    return new TracksLabelFactory(trackLabelFormatter, context);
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
