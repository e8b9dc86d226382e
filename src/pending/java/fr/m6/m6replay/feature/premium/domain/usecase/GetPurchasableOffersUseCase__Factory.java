/*
 * Assembles GetPurchasableOffersUseCase for Toothpick from four collaborators looked up in the
 * requesting scope: GetPremiumOffersUseCase, FilterOffersForPurchaseUseCase,
 * QueryInAppInventoryUseCase and OrderPurchasableOffersUseCase. Two of these,
 * GetPremiumOffersUseCase and OrderPurchasableOffersUseCase, have unscoped factories in this
 * package, so one request can build a small tree of new objects. With no scoping of its own, the
 * factory builds that tree again on each request.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import fr.m6.m6replay.component.inapp.domain.usecase.QueryInAppInventoryUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetPurchasableOffersUseCase__Factory implements Factory<GetPurchasableOffersUseCase> {

  @Override
  public GetPurchasableOffersUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // When the scope has no direct binding, this lookup runs the GetPremiumOffersUseCase factory,
    // which also fetches a PremiumProvider from the same scope.
    GetPremiumOffersUseCase getPremiumOffersUseCase = parentScope.getInstance(GetPremiumOffersUseCase.class);
    FilterOffersForPurchaseUseCase filterOffersForPurchaseUseCase = parentScope.getInstance(FilterOffersForPurchaseUseCase.class);
    QueryInAppInventoryUseCase queryInAppInventoryUseCase = parentScope.getInstance(QueryInAppInventoryUseCase.class);
    OrderPurchasableOffersUseCase orderPurchasableOffersUseCase = parentScope.getInstance(OrderPurchasableOffersUseCase.class);
    GetPurchasableOffersUseCase getPurchasableOffersUseCase = new GetPurchasableOffersUseCase(getPremiumOffersUseCase, filterOffersForPurchaseUseCase, queryInAppInventoryUseCase, orderPurchasableOffersUseCase);
    return getPurchasableOffersUseCase;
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
