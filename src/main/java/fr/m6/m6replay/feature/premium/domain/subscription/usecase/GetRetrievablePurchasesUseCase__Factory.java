/*
 * Looks up GetSubscribableOffersUseCase and IsOfferRetrievableUseCase in the target scope and
 * passes them to GetRetrievablePurchasesUseCase in the constructor's order; the flag methods
 * report no scope, singleton or releasable annotation.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase;

import fr.m6.m6replay.feature.premium.domain.offer.usecase.GetSubscribableOffersUseCase;
import fr.m6.m6replay.feature.premium.domain.offer.usecase.IsOfferRetrievableUseCase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds GetRetrievablePurchasesUseCase from the caller's scope; nothing is cached.
 */
public final class GetRetrievablePurchasesUseCase__Factory implements Factory<GetRetrievablePurchasesUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public GetRetrievablePurchasesUseCase createInstance(Scope scope) {
    // Taken from getTargetScope so that createInstance and Toothpick agree on where the
    // dependencies are resolved; here it is the requesting scope.
    Scope targetScope = getTargetScope(scope);
    GetSubscribableOffersUseCase getSubscribableOffersUseCase = targetScope.getInstance(GetSubscribableOffersUseCase.class);
    // Both lookups complete before construction, so a failure to resolve either one means no use
    // case is created.
    IsOfferRetrievableUseCase isOfferRetrievableUseCase = targetScope.getInstance(IsOfferRetrievableUseCase.class);

    return new GetRetrievablePurchasesUseCase(
       getSubscribableOffersUseCase 
       , isOfferRetrievableUseCase 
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
