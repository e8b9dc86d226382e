/*
 * Toothpick factory for FirebaseInstallationIdSource, marked as a scoped singleton and built with
 * no dependencies.
 */
package com.obnomex.plugin.installationid.firebase.data;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for instantiating/scoping {@link com.obnomex.plugin.installationid.firebase.data.FirebaseInstallationIdSource}. */
public final class FirebaseInstallationIdSource__Factory implements Factory<FirebaseInstallationIdSource> {
  @SuppressWarnings("unchecked")
  @Override
  public FirebaseInstallationIdSource createInstance(Scope scope) {
    return new FirebaseInstallationIdSource();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the root scope makes the single instance live there, so every child scope shares
    // it.
    return scope.getRootScope();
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
    // Together with hasScopeAnnotation, this makes the injector cache the instance in the target
    // scope instead of building one per lookup.
    return true;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }
}
