/*
 * Supplies RefreshUserSubscriptionsUseCase to Toothpick. createInstance fetches a
 * SubscriptionRepository2 and an AuthenticationRepository from the requesting scope and passes
 * them to the constructor in that order.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase;

import app.premium.subscription.AuthenticationRepository;

import toothpick.Factory;
import toothpick.Scope;

import subscription.SubscriptionRepository2;

public final class RefreshUserSubscriptionsUseCase__Factory implements Factory<RefreshUserSubscriptionsUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public RefreshUserSubscriptionsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SubscriptionRepository2 subscriptionRepository = targetScope.getInstance(SubscriptionRepository2.class);
    // Both lookups use the same targetScope, so the two repositories are resolved from the scope
    // where the injection started.
    AuthenticationRepository authenticationRepository = targetScope.getInstance(AuthenticationRepository.class);

    return new RefreshUserSubscriptionsUseCase(
       subscriptionRepository 
       , authenticationRepository 
    );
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
    // There is no singleton flag, so each call builds a new use case with whatever instances the
    // scope returns at that moment.
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
