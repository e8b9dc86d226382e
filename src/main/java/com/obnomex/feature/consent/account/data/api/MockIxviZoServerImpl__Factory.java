package com.obnomex.feature.consent.account.data.api;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds a new MockIxviZoServerImpl on every call. It has no dependencies, so the scope is
 * never queried.
 */
public final class MockIxviZoServerImpl__Factory implements Factory<MockIxviZoServerImpl> {
  @Override
  public MockIxviZoServerImpl createInstance(Scope scope) {
    return new MockIxviZoServerImpl();
  }

  /**
   * Returning the given scope picks no ancestor scope.
   */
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
