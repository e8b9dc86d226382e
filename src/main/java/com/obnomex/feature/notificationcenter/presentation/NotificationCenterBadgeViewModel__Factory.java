/*
 * Lets Toothpick create NotificationCenterBadgeViewModel from the NotificationCenterSolution bound
 * in the requesting scope. No flag is set, so a new view model is built on each request, over
 * whatever solution instance that scope gives.
 */
package com.obnomex.feature.notificationcenter.presentation;

import toothpick.Factory;
import toothpick.Scope;

public final class NotificationCenterBadgeViewModel__Factory implements Factory<NotificationCenterBadgeViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public NotificationCenterBadgeViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The solution is looked up by type, so which implementation the view model gets depends only
    // on the scope's binding.
    solution.NotificationCenterSolution solution = targetScope.getInstance(solution.NotificationCenterSolution.class);
    return new NotificationCenterBadgeViewModel(solution);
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
