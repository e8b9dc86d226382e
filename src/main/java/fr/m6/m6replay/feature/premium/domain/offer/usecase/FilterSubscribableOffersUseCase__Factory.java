/*
 * Supplies FilterSubscribableOffersUseCase with a ClockRepository taken from the scope; the
 * GetSubscribableOffersUseCase factory asks for this type, so it is one link in that chain.
 */
package fr.m6.m6replay.feature.premium.domain.offer.usecase;

import fr.m6.m6replay.feature.time.api.ClockRepository;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Unscoped factory: each request gets a new FilterSubscribableOffersUseCase built with the
 * ClockRepository resolved from the requesting scope.
 */
public final class FilterSubscribableOffersUseCase__Factory implements Factory<FilterSubscribableOffersUseCase> {
  @Override public FilterSubscribableOffersUseCase createInstance(Scope scope) {
    // Only the ClockRepository is passed on, as the filter's sole constructor argument.
    ClockRepository appRatingSettingsInstance = getTargetScope(scope).getInstance(ClockRepository.class);
    return new FilterSubscribableOffersUseCase(appRatingSettingsInstance);
  }

  /**
   * Lookups run against the very scope passed in, with no redirection to another scope.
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
