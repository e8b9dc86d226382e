/*
 * Creates GetRetrievablePurchasesUseCase by resolving a GetPurchasableOffersUseCase and an
 * IsOfferRetrievableUseCase from the requesting scope. Every annotation flag is false, so each
 * call returns a new instance.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetRetrievablePurchasesUseCase__Factory implements Factory<GetRetrievablePurchasesUseCase> {

  @Override
  public GetRetrievablePurchasesUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // Unless the scope binds this type directly, resolving it pulls in its own factory chain:
    // GetPremiumOffersUseCase, FilterOffersForPurchaseUseCase, QueryInAppInventoryUseCase and
    // OrderPurchasableOffersUseCase.
    GetPurchasableOffersUseCase getPurchasableOffersUseCase = parentScope.getInstance(GetPurchasableOffersUseCase.class);
    IsOfferRetrievableUseCase isOfferRetrievableUseCase = parentScope.getInstance(IsOfferRetrievableUseCase.class);
    GetRetrievablePurchasesUseCase getRetrievablePurchasesUseCase = new GetRetrievablePurchasesUseCase(getPurchasableOffersUseCase, isOfferRetrievableUseCase);
    return getRetrievablePurchasesUseCase;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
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
}
