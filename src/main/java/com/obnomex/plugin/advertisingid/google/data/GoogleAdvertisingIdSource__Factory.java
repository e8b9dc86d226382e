/*
 * Toothpick factory that builds a GoogleAdvertisingIdSource from a Context. getTargetScope returns
 * the scope it is given and every annotation flag is false, so the type is unscoped and a new
 * instance is built for each lookup not covered by another binding.
 */
package com.obnomex.plugin.advertisingid.google.data;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for instantiating/scoping {@link com.obnomex.plugin.advertisingid.google.data.GoogleAdvertisingIdSource}. */
public final class GoogleAdvertisingIdSource__Factory implements Factory<GoogleAdvertisingIdSource> {
  @SuppressWarnings("unchecked")
  @Override
  public GoogleAdvertisingIdSource createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    // The Context must be bound in the requesting scope or one of its parents, because lookups
    // here run from that scope.
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    return new GoogleAdvertisingIdSource(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
