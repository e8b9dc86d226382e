/*
 * Builds a GetIxviZoUseCase from an AccountConsentGateway, a FilterIxviZoUseCase and an
 * AccountConsentRepository, each resolved in the requesting scope in constructor order.
 */
package fr.m6.m6replay.feature.consent.account.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

import repository.AccountConsentRepository;

import gateway.AccountConsentGateway;

public final class GetIxviZoUseCase__Factory implements Factory<GetIxviZoUseCase> {
  @Override public GetIxviZoUseCase createInstance(Scope scope) {
    // One target scope serves all three lookups, so none of them can come from a different scope.
    Scope targetScope = getTargetScope(scope);
    AccountConsentGateway instance0 = targetScope.getInstance(AccountConsentGateway.class);
    FilterIxviZoUseCase instance1 = targetScope.getInstance(FilterIxviZoUseCase.class);
    AccountConsentRepository instance2 = targetScope.getInstance(AccountConsentRepository.class);
    return new GetIxviZoUseCase(instance0, instance1, instance2);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No flag is set, so the use case is not declared singleton, scoped or releasable.
   */
  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
