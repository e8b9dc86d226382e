/*
 * Builds a GeolocErrorResourceManager for Toothpick from a Context resolved in the requesting
 * scope. Every annotation flag below returns false, so Toothpick does not cache the result and
 * runs createInstance again on each request.
 */
package fr.m6.m6replay.feature.catalog;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class GeolocErrorResourceManager__Factory implements Factory<GeolocErrorResourceManager> {
  @Override
  public GeolocErrorResourceManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The Context must be bound in this scope or a parent, or the lookup fails before
    // construction.
    Context appContext = targetScope.getInstance(Context.class);
    return new GeolocErrorResourceManager(appContext);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
