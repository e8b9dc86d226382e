/*
 * Lets Toothpick build GetOrphanPurchaseUseCase. createInstance resolves three dependencies from
 * the requesting scope: the orphan purchase storage, the store billing API and the
 * offers-with-store-info use case. It then passes them to the constructor in that order. All five
 * flag methods return false, so no instance is kept between requests.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan;

import fr.m6.m6replay.feature.premium.domain.offer.usecase.GetOffersWithStoreInfoUseCase;

import fr.m6.m6replay.feature.premium.data.disk.InAppBillingOrphanPurchaseStorage;

import billing.store.StoreBillingApi;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds GetOrphanPurchaseUseCase from the orphan purchase storage, a StoreBillingApi and a
 * GetOffersWithStoreInfoUseCase, all resolved in the caller's scope.
 */
public final class GetOrphanPurchaseUseCase__Factory implements Factory<GetOrphanPurchaseUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public GetOrphanPurchaseUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    InAppBillingOrphanPurchaseStorage session = targetScope.getInstance(InAppBillingOrphanPurchaseStorage.class);
    StoreBillingApi storeBillingApi = targetScope.getInstance(StoreBillingApi.class);
    // Each getInstance call resolves from targetScope, so all three dependencies come from the
    // same scope within one createInstance call.
    GetOffersWithStoreInfoUseCase getOffersWithStoreInfoUseCase = targetScope.getInstance(GetOffersWithStoreInfoUseCase.class);

    return new GetOrphanPurchaseUseCase(
       session 
       , storeBillingApi 
       , getOffersWithStoreInfoUseCase 
    );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The input scope is returned, which keeps every lookup relative to the caller.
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
