/*
 * Lets Toothpick create NotificationCenterViewModel. createInstance resolves three dependencies
 * from the requesting scope and passes them to the constructor. The flags are all false, so the
 * view model is not cached and each request builds a new one over whatever instances the scope
 * binds.
 */
package com.obnomex.feature.notificationcenter.presentation;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Creates the notification center screen's view model from the solution, texts and tagging plan the
 * scope binds.
 */
public final class NotificationCenterViewModel__Factory implements Factory<NotificationCenterViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public NotificationCenterViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The three lookups do not depend on each other. They are read in the order the constructor
    // takes them: texts, then solution, then tagging plan.
    resources.NotificationCenterResourceProvider resourceProvider = targetScope.getInstance(resources.NotificationCenterResourceProvider.class);
    solution.NotificationCenterSolution solution = targetScope.getInstance(solution.NotificationCenterSolution.class);
    tagging.NotificationCenterTaggingPlan taggingPlan = targetScope.getInstance(tagging.NotificationCenterTaggingPlan.class);
    return new NotificationCenterViewModel(resourceProvider, solution, taggingPlan);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
}
