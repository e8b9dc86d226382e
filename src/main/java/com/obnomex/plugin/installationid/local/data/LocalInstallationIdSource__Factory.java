/*
 * Toothpick factory for a root-scoped singleton LocalInstallationIdSource, built from a Context.
 */
package com.obnomex.plugin.installationid.local.data;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for instantiating/scoping {@link com.obnomex.plugin.installationid.local.data.LocalInstallationIdSource}. */
public final class LocalInstallationIdSource__Factory implements Factory<LocalInstallationIdSource> {
  @SuppressWarnings("unchecked")
  @Override
  public LocalInstallationIdSource createInstance(Scope scope) {
    // Dependencies are looked up in the root scope, not the caller's scope, so the Context must be
    // bound at the root; a Context bound only in a child scope is not seen here.
    Scope targetScope = this.getTargetScope(scope);
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    return new LocalInstallationIdSource(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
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
    // With hasScopeAnnotation also true, the root scope holds one shared instance.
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
