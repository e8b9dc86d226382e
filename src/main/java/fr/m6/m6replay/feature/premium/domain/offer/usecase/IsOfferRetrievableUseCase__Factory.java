/*
 * Builds IsOfferRetrievableUseCase for toothpick around the IsOfferSubscribedUseCase resolved in
 * the requesting scope; that dependency comes from the subscription package rather than this one.
 */
package fr.m6.m6replay.feature.premium.domain.offer.usecase;

import fr.m6.m6replay.feature.premium.domain.subscription.usecase.IsOfferSubscribedUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class IsOfferRetrievableUseCase__Factory implements Factory<IsOfferRetrievableUseCase> {
  @Override public IsOfferRetrievableUseCase createInstance(Scope scope) {
    // A single lookup against the passed-in scope provides the only constructor argument.
    IsOfferSubscribedUseCase isOfferSubscribedUseCaseInstance = getTargetScope(scope).getInstance(IsOfferSubscribedUseCase.class);
    return new IsOfferRetrievableUseCase(isOfferSubscribedUseCaseInstance);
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

  /**
   * Every flag is false, so the created use case is neither cached nor bound to a scope.
   */
  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
