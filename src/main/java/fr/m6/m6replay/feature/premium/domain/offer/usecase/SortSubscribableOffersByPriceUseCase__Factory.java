/*
 * Creates SortSubscribableOffersByPriceUseCase for toothpick; it has no dependencies, and the
 * GetSubscribableOffersUseCase factory requests it as its sorting step.
 */
package fr.m6.m6replay.feature.premium.domain.offer.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class SortSubscribableOffersByPriceUseCase__Factory implements Factory<SortSubscribableOffersByPriceUseCase> {
  @Override public SortSubscribableOffersByPriceUseCase createInstance(Scope scope) {
    // The scope is not consulted, and a new instance is returned on each call because no singleton
    // flag is set.
    return new SortSubscribableOffersByPriceUseCase();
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

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
