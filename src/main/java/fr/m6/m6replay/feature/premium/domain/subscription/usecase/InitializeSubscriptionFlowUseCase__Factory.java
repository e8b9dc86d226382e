/*
 * Resolves GetOrphanPurchaseUseCase and PremiumOffers from the target scope and passes them, in
 * that order, to InitializeSubscriptionFlowUseCase; the flag methods report no scope, singleton or
 * releasable annotation.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase;

import premium4.PremiumOffers;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan.GetOrphanPurchaseUseCase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds InitializeSubscriptionFlowUseCase from the caller's scope; nothing is cached.
 */
public final class InitializeSubscriptionFlowUseCase__Factory implements Factory<InitializeSubscriptionFlowUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public InitializeSubscriptionFlowUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    GetOrphanPurchaseUseCase getOrphanPurchaseUseCase = targetScope.getInstance(GetOrphanPurchaseUseCase.class);
    // Looked up by the PremiumOffers class; the local name getSubscriptionFlowExtraUseCase has no
    // bearing on which binding is found.
    PremiumOffers getSubscriptionFlowExtraUseCase = targetScope.getInstance(PremiumOffers.class);

    return new InitializeSubscriptionFlowUseCase(
       getOrphanPurchaseUseCase 
       , getSubscriptionFlowExtraUseCase 
    );
  }

  /**
   * Both lookups run in the scope returned here, which is the one making the request.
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
