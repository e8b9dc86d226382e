/*
 * Builds a GetOffersUseCase for toothpick around the OfferSource bound in the requesting scope.
 */
package fr.m6.m6replay.feature.premium.domain.freemium.usecase;

import app.offers.config.OfferSource;

import toothpick.Factory;
import toothpick.Scope;

public final class GetOffersUseCase__Factory implements Factory<GetOffersUseCase> {
  @Override public GetOffersUseCase createInstance(Scope scope) {
    // The scope is queried on every createInstance call, so each use case gets the OfferSource
    // that the scope provides at that moment.
    OfferSource offerSourceInstance = getTargetScope(scope).getInstance(OfferSource.class);
    return new GetOffersUseCase(offerSourceInstance);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  /**
   * Every flag is false, so no caching or scope binding is requested.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
