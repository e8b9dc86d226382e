/*
 * Builds a PremiumContentParserHelper for Toothpick from two use cases, a
 * ConvertFreemiumProductsUseCase and a GetOffersUseCase, both resolved in the requesting scope.
 * With no flags set and the given scope used as the target, the factory keeps nothing and every
 * call returns a new helper.
 */
package fr.m6.m6replay.feature.premium.data.freemium;

import fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumProductsUseCase;
import fr.m6.m6replay.feature.premium.domain.freemium.usecase.GetOffersUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final  class PremiumContentParserHelper__Factory implements Factory<PremiumContentParserHelper> {
  @Override
  @SuppressWarnings("unchecked")
  public PremiumContentParserHelper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumProductsUseCase convertFreemiumProducts = targetScope.getInstance(fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumProductsUseCase.class);
    // Lookups run in constructor argument order, so if the first one throws, this one is never
    // attempted.
    fr.m6.m6replay.feature.premium.domain.freemium.usecase.GetOffersUseCase getOffers = targetScope.getInstance(fr.m6.m6replay.feature.premium.domain.freemium.usecase.GetOffersUseCase.class);
    PremiumContentParserHelper premiumContentParserHelper = new PremiumContentParserHelper(convertFreemiumProducts, getOffers);
    return premiumContentParserHelper;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
