/*
 * Gives Toothpick a way to construct IsOfferPurchasedUseCase from the PremiumProvider bound in the
 * requesting scope. It applies no scoping, so every request creates a new object.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import fr.m6.m6replay.feature.premium.PremiumProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class IsOfferPurchasedUseCase__Factory implements Factory<IsOfferPurchasedUseCase> {

  @Override
  public IsOfferPurchasedUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // If neither a binding nor a factory for PremiumProvider can be found in the scope chain,
    // getInstance fails with an exception and no use case is returned.
    PremiumProvider premiumProvider = parentScope.getInstance(PremiumProvider.class);
    IsOfferPurchasedUseCase isOfferPurchasedUseCase = new IsOfferPurchasedUseCase(premiumProvider);
    return isOfferPurchasedUseCase;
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
