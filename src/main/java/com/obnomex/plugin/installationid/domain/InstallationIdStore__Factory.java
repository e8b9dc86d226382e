/*
 * Toothpick factory for InstallationIdStore, which has no dependencies, so createInstance ignores
 * the scope and calls the no-argument constructor.
 */
package com.obnomex.plugin.installationid.domain;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for instantiating/scoping {@link com.obnomex.plugin.installationid.domain.InstallationIdStore}. */
public final class InstallationIdStore__Factory implements Factory<InstallationIdStore> {
  @SuppressWarnings("unchecked")
  @Override
  public InstallationIdStore createInstance(Scope scope) {
    return new InstallationIdStore();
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

  /**
   * All flags are false, so the type carries no scope or singleton marking and the injector keeps
   * no shared instance of it in any scope.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
