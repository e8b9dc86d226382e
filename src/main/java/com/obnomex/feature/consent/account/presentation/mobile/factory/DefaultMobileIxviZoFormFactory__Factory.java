/*
 * Registers with Toothpick a way to create DefaultMobileIxviZoFormFactory, whose only dependency
 * is a ConsentResourceProvider taken from the requesting scope.
 */
package com.obnomex.feature.consent.account.presentation.mobile.factory;

import toothpick.Factory;
import toothpick.Scope;

import consentresource.ConsentResourceProvider;

/**
 * Builds DefaultMobileIxviZoFormFactory around the scope's ConsentResourceProvider. A new
 * instance is made per request.
 */
public final class DefaultMobileIxviZoFormFactory__Factory implements Factory<DefaultMobileIxviZoFormFactory> {
  @Override
  public DefaultMobileIxviZoFormFactory createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The lookup is by type with no name, so it uses the unnamed ConsentResourceProvider binding
    // reachable from this scope.
    ConsentResourceProvider ixviZoResourceProvider =
        targetScope.getInstance(ConsentResourceProvider.class);
    return new DefaultMobileIxviZoFormFactory(ixviZoResourceProvider);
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  /**
   * With the singleton flag false, two requests from one scope get two distinct form factories.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
