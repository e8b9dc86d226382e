/*
 * Resolves the six collaborators of CheckReceiptUseCase from the target scope and passes them to
 * its constructor; the flag methods report no scope, singleton or releasable annotation, so
 * Toothpick ties the result to no particular scope.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase;

import app.events.SubscriptionListener;
import app.premium.subscription.AuthenticationRepository;
import billing.store.StoreBillingApi;
import fr.m6.m6replay.feature.esi.domain.usecase.AuthenticatePartnerOffersUseCase;
import fr.m6.m6replay.feature.premium.domain.freecoupon.usecase.ConsumeFreeCouponUseCase;
import subscription.SubscriptionRepository2;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds CheckReceiptUseCase from the caller's scope. Nothing is cached here, so every request
 * returns a new instance; the argument order follows the constructor.
 */
public final class CheckReceiptUseCase__Factory implements Factory<CheckReceiptUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public CheckReceiptUseCase createInstance(Scope scope) {
    // Lookups go through getTargetScope, which here hands back the requesting scope itself.
    Scope targetScope = getTargetScope(scope);
    // Resolution is by class alone, so local names such as taggingPlan for the
    // SubscriptionListener play no part in which binding is found.
    SubscriptionRepository2 subscriptionRepository = targetScope.getInstance(SubscriptionRepository2.class);
    AuthenticationRepository premiumAuthenticationStrategy = targetScope.getInstance(AuthenticationRepository.class);
    StoreBillingApi storeBillingRepository = targetScope.getInstance(StoreBillingApi.class);
    SubscriptionListener taggingPlan = targetScope.getInstance(SubscriptionListener.class);
    ConsumeFreeCouponUseCase consumeFreeCouponUseCase = targetScope.getInstance(ConsumeFreeCouponUseCase.class);
    // Every lookup finishes before the constructor runs, so a dependency that can't be resolved
    // stops creation before any use case exists.
    AuthenticatePartnerOffersUseCase authenticatePartnerOffersUseCase = targetScope.getInstance(AuthenticatePartnerOffersUseCase.class);

    return new CheckReceiptUseCase(
       subscriptionRepository 
       , premiumAuthenticationStrategy 
       , storeBillingRepository 
       , taggingPlan 
       , consumeFreeCouponUseCase 
       , authenticatePartnerOffersUseCase 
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
