/*
 * Supplies HasFreeCouponAvailableOffersUseCase instances, each wrapping the
 * GetSubscribableOffersUseCase resolved from the requesting scope.
 */
package fr.m6.m6replay.feature.premium.domain.freecoupon.usecase;

import fr.m6.m6replay.feature.premium.domain.offer.usecase.GetSubscribableOffersUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class HasFreeCouponAvailableOffersUseCase__Factory implements Factory<HasFreeCouponAvailableOffersUseCase> {
  @Override public HasFreeCouponAvailableOffersUseCase createInstance(Scope scope) {
    // The scope must be able to supply GetSubscribableOffersUseCase, whose factory in this
    // document in turn asks for the offers, filter and sort use cases.
    GetSubscribableOffersUseCase getSubscribableOffersUseCaseInstance = getTargetScope(scope).getInstance(GetSubscribableOffersUseCase.class);
    return new HasFreeCouponAvailableOffersUseCase(getSubscribableOffersUseCaseInstance);
  }

  /**
   * Returning the argument means the dependencies come from the same scope that requested the use
   * case.
   */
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
