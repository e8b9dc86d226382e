package com.obnomex.feature.catalog.domain;

import com.obnomex.feature.catalog.data.api.ContinuousWatchingServer;

import sideeffect.LayoutSideEffectSupplier;

import app.authentication.model.AuthenticationStrategy;

import tagging.ContinuousWatchingTaggingPlan;

import toothpick.Factory;
import toothpick.Scope;

public final class RemoveFromContinuousWatchingUseCase__Factory implements Factory<RemoveFromContinuousWatchingUseCase> {
  @Override
  public RemoveFromContinuousWatchingUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Server, tagging plan and side effects are passed in this order to match the constructor;
    // each comes from the caller's scope, so a binding there decides which implementation is used.
    return new RemoveFromContinuousWatchingUseCase(targetScope.getInstance(ContinuousWatchingServer.class), targetScope.getInstance(ContinuousWatchingTaggingPlan.class), targetScope.getInstance(LayoutSideEffectSupplier.class), targetScope.getInstance(AuthenticationStrategy.class));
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
