/*
 * Finds the StoreBillingApi in the caller's scope and builds HasRetrievableInAppPurchasesUseCase
 * on it; the flag methods report no scope, singleton or releasable annotation.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase;

import billing.store.StoreBillingApi;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds HasRetrievableInAppPurchasesUseCase from the caller's scope; nothing is cached.
 */
public final class HasRetrievableInAppPurchasesUseCase__Factory implements Factory<HasRetrievableInAppPurchasesUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public HasRetrievableInAppPurchasesUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Lookup is keyed by the StoreBillingApi class; the local name storeBillingRepository plays no
    // part in it.
    StoreBillingApi storeBillingRepository = targetScope.getInstance(StoreBillingApi.class);

    return new HasRetrievableInAppPurchasesUseCase(
       storeBillingRepository 
    );
  }

  /**
   * The scope comes back unchanged, so the store billing binding is the one visible from the
   * requesting scope.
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
