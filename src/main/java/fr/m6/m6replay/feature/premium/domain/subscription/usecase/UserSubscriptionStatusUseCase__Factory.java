/*
 * Hands Toothpick a UserSubscriptionStatusUseCase built from two dependencies taken from the
 * requesting scope. None of the flag methods asks for caching, scoping or release, so every
 * request runs createInstance again.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase;

import fr.m6.m6replay.feature.time.api.ClockRepository;

import toothpick.Factory;
import toothpick.Scope;

import subscription.SubscriptionRepository2;

/**
 * Builds UserSubscriptionStatusUseCase from the SubscriptionRepository2 and ClockRepository
 * found in the caller's scope.
 */
public final class UserSubscriptionStatusUseCase__Factory implements Factory<UserSubscriptionStatusUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public UserSubscriptionStatusUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SubscriptionRepository2 subscriptionRepository = targetScope.getInstance(SubscriptionRepository2.class);
    // The ClockRepository is held in a variable named appRatingSettings and is passed as the
    // second constructor argument, after the subscription repository.
    ClockRepository appRatingSettings = targetScope.getInstance(ClockRepository.class);

    return new UserSubscriptionStatusUseCase(
       subscriptionRepository 
       , appRatingSettings 
    );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The input scope is returned as is, so lookups start from the scope the request came in on
    // rather than from a fixed one.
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
