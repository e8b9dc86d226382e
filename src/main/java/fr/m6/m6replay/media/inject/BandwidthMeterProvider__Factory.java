/*
 * Creates a BandwidthMeterProvider from the Context bound in the requesting scope, returning a new
 * one for every request because no scope or singleton flag is set.
 */
package fr.m6.m6replay.media.inject;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class BandwidthMeterProvider__Factory implements Factory<BandwidthMeterProvider> {
  @Override public BandwidthMeterProvider createInstance(Scope scope) {
    // Calling getTargetScope inline has the same effect as the local targetScope variable in the
    // other factories, since it returns the scope passed in.
    Context context = getTargetScope(scope).getInstance(Context.class);
    BandwidthMeterProvider bandwidthMeterProvider = new BandwidthMeterProvider(context);
    return bandwidthMeterProvider;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
