/*
 * Resolves an AuthenticationRepository, a GetSubscribableOffersUseCase and a
 * SubscriptionRepository2 from the target scope and passes them, in that order, to the
 * GetCurrentSubscriptionsUseCase constructor.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase;

import app.premium.subscription.AuthenticationRepository;
import fr.m6.m6replay.feature.premium.domain.offer.usecase.GetSubscribableOffersUseCase;
import subscription.SubscriptionRepository2;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds GetCurrentSubscriptionsUseCase from the caller's scope; nothing is cached.
 */
public final class GetCurrentSubscriptionsUseCase__Factory implements Factory<GetCurrentSubscriptionsUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public GetCurrentSubscriptionsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AuthenticationRepository strategy = targetScope.getInstance(AuthenticationRepository.class);
    GetSubscribableOffersUseCase offersUseCase = targetScope.getInstance(GetSubscribableOffersUseCase.class);
    // The local name subscriptionWithStoreInfoRepository has no effect on lookup, which is keyed
    // only by the SubscriptionRepository2 class.
    SubscriptionRepository2 subscriptionWithStoreInfoRepository = targetScope.getInstance(SubscriptionRepository2.class);

    return new GetCurrentSubscriptionsUseCase(
       strategy 
       , offersUseCase 
       , subscriptionWithStoreInfoRepository 
    );
  }

  /**
   * Lookups in createInstance use this scope, so the use case sees the same
   * SubscriptionRepository2 binding as other code asking from that scope.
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

  /**
   * False: the result is attached to no scope of its own.
   */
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
