/*
 * Toothpick factory for a root-scoped singleton LorroviaTaggingPlan, built from a form repository,
 * a session source, a subscription repository and a subscription-status use case.
 */
package com.obnomex.plugin.lorrovia;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for instantiating/scoping {@link com.obnomex.plugin.lorrovia.LorroviaTaggingPlan}. */
public final class LorroviaTaggingPlan__Factory implements Factory<LorroviaTaggingPlan> {
  @SuppressWarnings("unchecked")
  @Override
  public LorroviaTaggingPlan createInstance(Scope scope) {
    // All four dependencies are fetched from the root scope, so each must be bound there; bindings
    // that exist only in child scopes are not reachable from this lookup.
    Scope targetScope = this.getTargetScope(scope);
    usabillaform.LorroviaFormRepository lorroviaFormRepository = targetScope.getInstance(usabillaform.LorroviaFormRepository.class);
    app.session.SessionSource sessionSource = targetScope.getInstance(app.session.SessionSource.class);
    subscription.SubscriptionRepository2 subscriptionRepository = targetScope.getInstance(subscription.SubscriptionRepository2.class);
    fr.m6.m6replay.feature.premium.domain.subscription.usecase.UserSubscriptionStatusUseCase userSubscriptionStatusUseCase = targetScope.getInstance(fr.m6.m6replay.feature.premium.domain.subscription.usecase.UserSubscriptionStatusUseCase.class);
    return new LorroviaTaggingPlan(lorroviaFormRepository, sessionSource, subscriptionRepository, userSubscriptionStatusUseCase);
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
    // Singleton and scope flags are both true, so Toothpick builds this once and keeps the
    // instance in the root scope returned by getTargetScope, shared by every scope below it.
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
