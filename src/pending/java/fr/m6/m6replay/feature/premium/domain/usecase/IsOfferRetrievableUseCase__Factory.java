/*
 * Creates IsOfferRetrievableUseCase from the requesting scope's PremiumProvider. Nothing is cached
 * in the scope, so every request yields a new object.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import fr.m6.m6replay.feature.premium.PremiumProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class IsOfferRetrievableUseCase__Factory implements Factory<IsOfferRetrievableUseCase> {

  @Override
  public IsOfferRetrievableUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    PremiumProvider premiumProvider = parentScope.getInstance(PremiumProvider.class);
    // GetRetrievablePurchasesUseCase__Factory asks the scope for this type, so each of its
    // instances receives an IsOfferRetrievableUseCase built here unless the scope binds one
    // directly.
    IsOfferRetrievableUseCase isOfferRetrievableUseCase = new IsOfferRetrievableUseCase(premiumProvider);
    return isOfferRetrievableUseCase;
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
