/*
 * Builds a PremiumContentParserHelper for the Toothpick injector, fetching a
 * ConvertFreemiumProductsUseCase and a GetPremiumOffersUseCase from the scope and passing them to
 * its constructor in that order. Every annotation flag is false, so Toothpick creates a new helper
 * on each request instead of caching one in a scope.
 */
package fr.m6.m6replay.parser.replay;

import fr.m6.m6replay.feature.premium.domain.usecase.ConvertFreemiumProductsUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.GetPremiumOffersUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class PremiumContentParserHelper__Factory implements Factory<PremiumContentParserHelper> {
  @Override
  public PremiumContentParserHelper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ConvertFreemiumProductsUseCase convertFreemiumProductsUseCase = targetScope.getInstance(ConvertFreemiumProductsUseCase.class);
    GetPremiumOffersUseCase getPremiumOffersUseCase = targetScope.getInstance(GetPremiumOffersUseCase.class);
    return new PremiumContentParserHelper(
        convertFreemiumProductsUseCase
        ,getPremiumOffersUseCase
        );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Dependencies are resolved in the scope that was asked, with no lookup of a parent or
    // annotated scope.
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
