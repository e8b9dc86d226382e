/*
 * Looks up SubscriptionRepository2 in the requesting scope and passes it to a new
 * HasUserSubscriptionsByPredicateUseCase; the flag methods report no scope, singleton or
 * releasable annotation.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase;

import subscription.SubscriptionRepository2;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds HasUserSubscriptionsByPredicateUseCase from the caller's scope; nothing is cached.
 */
public final class HasUserSubscriptionsByPredicateUseCase__Factory implements Factory<HasUserSubscriptionsByPredicateUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public HasUserSubscriptionsByPredicateUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Keyed by class with no qualifier, so this receives the scope's unnamed
    // SubscriptionRepository2 binding.
    SubscriptionRepository2 subscriptionRepository = targetScope.getInstance(SubscriptionRepository2.class);

    return new HasUserSubscriptionsByPredicateUseCase(
       subscriptionRepository 
    );
  }

  /**
   * Resolution stays in the scope passed in; a use case built from a different scope may see a
   * different repository binding.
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
