/*
 * Builds HasUserSubscriptionsUseCase on the SubscriptionRepository2 found in the target scope; the
 * flag methods report no scope, singleton or releasable annotation.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase;

import subscription.SubscriptionRepository2;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds HasUserSubscriptionsUseCase from the caller's scope; nothing is cached.
 */
public final class HasUserSubscriptionsUseCase__Factory implements Factory<HasUserSubscriptionsUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public HasUserSubscriptionsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The lookup happens before the constructor call, so a missing binding prevents creation
    // instead of yielding a use case with no repository.
    SubscriptionRepository2 subscriptionRepository = targetScope.getInstance(SubscriptionRepository2.class);

    return new HasUserSubscriptionsUseCase(
       subscriptionRepository 
    );
  }

  /**
   * Returned unchanged, so the repository comes from the requesting scope.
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
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
