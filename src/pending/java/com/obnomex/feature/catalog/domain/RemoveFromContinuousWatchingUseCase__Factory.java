package com.obnomex.feature.catalog.domain;

import com.obnomex.feature.catalog.data.api.ContinuousWatchingServer;

import cache.ContinuousWatchingCache;

import tracking.RemoveContentTracker;

import toothpick.Factory;
import toothpick.Scope;

public final class RemoveFromContinuousWatchingUseCase__Factory implements Factory<RemoveFromContinuousWatchingUseCase> {
  @Override
  public RemoveFromContinuousWatchingUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Server, tracker and cache are passed in this order to match the constructor; each comes from
    // the caller's scope, so a binding there decides which implementation is used.
    return new RemoveFromContinuousWatchingUseCase(targetScope.getInstance(ContinuousWatchingServer.class), targetScope.getInstance(RemoveContentTracker.class), targetScope.getInstance(ContinuousWatchingCache.class));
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
