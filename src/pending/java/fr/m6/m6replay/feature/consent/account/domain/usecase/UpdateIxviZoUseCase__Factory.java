package fr.m6.m6replay.feature.consent.account.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

import repository.AccountConsentRepository;

import gateway.AccountConsentGateway;

public final class UpdateIxviZoUseCase__Factory implements Factory<UpdateIxviZoUseCase> {
  @Override public UpdateIxviZoUseCase createInstance(Scope scope) {
    // Both lookups use one scope. The same gateway and repository types are requested by
    // GetIxviZoUseCase, so both use cases see the same bindings within a scope.
    Scope targetScope = getTargetScope(scope);
    AccountConsentGateway instance0 = targetScope.getInstance(AccountConsentGateway.class);
    AccountConsentRepository instance1 = targetScope.getInstance(AccountConsentRepository.class);
    // Gateway first, repository second, as the constructor expects.
    return new UpdateIxviZoUseCase(instance0, instance1);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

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
