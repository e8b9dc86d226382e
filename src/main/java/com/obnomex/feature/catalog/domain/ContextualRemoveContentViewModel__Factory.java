/*
 * Toothpick factory that builds ContextualRemoveContentViewModel around a
 * RemoveFromContinuousWatchingUseCase resolved from the caller's scope. The use case needs no
 * import because it is in this same package.
 */
package com.obnomex.feature.catalog.domain;

import toothpick.Factory;
import toothpick.Scope;

public final class ContextualRemoveContentViewModel__Factory implements Factory<ContextualRemoveContentViewModel> {
  @Override
  public ContextualRemoveContentViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    return new ContextualRemoveContentViewModel(targetScope.getInstance(RemoveFromContinuousWatchingUseCase.class));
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

  /**
   * Returning false reports no singleton annotation, so nothing here asks the framework to share
   * one view model.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
