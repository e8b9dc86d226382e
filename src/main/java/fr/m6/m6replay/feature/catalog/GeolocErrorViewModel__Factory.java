/*
 * Creates a GeolocErrorViewModel for Toothpick by resolving a MonetizationProvider and a
 * GeolocErrorResourceManager from the requesting scope and passing them to the constructor. All
 * annotation flags return false, so no instance is kept and each request builds a new one.
 */
package fr.m6.m6replay.feature.catalog;

import monetization.MonetizationProvider;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class GeolocErrorViewModel__Factory implements Factory<GeolocErrorViewModel> {
  @Override
  public GeolocErrorViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    MonetizationProvider monetizationProvider = targetScope.getInstance(MonetizationProvider.class);
    GeolocErrorResourceManager geolocErrorResourceManager = targetScope.getInstance(GeolocErrorResourceManager.class);
    // The arguments follow the constructor's parameter order, with the provider first and the
    // resource manager second.
    return new GeolocErrorViewModel(monetizationProvider, geolocErrorResourceManager);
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
