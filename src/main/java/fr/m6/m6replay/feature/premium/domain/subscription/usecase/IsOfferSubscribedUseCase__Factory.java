/*
 * Supplies IsOfferSubscribedUseCase to Toothpick. It reads one SubscriptionRepository2 from the
 * requesting scope and passes it to the constructor. The flag methods tell Toothpick that no
 * scope, singleton or release rule applies.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase;

import toothpick.Factory;
import toothpick.Scope;

import subscription.SubscriptionRepository2;

public final class IsOfferSubscribedUseCase__Factory implements Factory<IsOfferSubscribedUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public IsOfferSubscribedUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The repository is resolved from targetScope, so which one the use case gets depends on the
    // scope where the injection starts.
    SubscriptionRepository2 subscriptionRepository = targetScope.getInstance(SubscriptionRepository2.class);

    return new IsOfferSubscribedUseCase(
       subscriptionRepository 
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
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
