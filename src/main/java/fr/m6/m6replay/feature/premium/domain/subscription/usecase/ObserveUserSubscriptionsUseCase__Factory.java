/*
 * Supplies ObserveUserSubscriptionsUseCase to Toothpick. It resolves the single
 * SubscriptionRepository2 dependency in the requesting scope and builds a fresh use case on each
 * call.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase;

import toothpick.Factory;
import toothpick.Scope;

import subscription.SubscriptionRepository2;

public final class ObserveUserSubscriptionsUseCase__Factory implements Factory<ObserveUserSubscriptionsUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public ObserveUserSubscriptionsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SubscriptionRepository2 subscriptionRepository = targetScope.getInstance(SubscriptionRepository2.class);

    return new ObserveUserSubscriptionsUseCase(
       subscriptionRepository 
    );
  }

  /**
   * The given scope is returned unchanged, so the factory is not tied to one named scope and
   * dependencies come from the requester's scopes.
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    // This returns false, so Toothpick does not cache the result and each injection point gets its
    // own use case.
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
