/*
 * Creates GetSsoOperatorsUseCase for toothpick, passing it the SsoOperatorProvider bound in the
 * requesting scope.
 */
package fr.m6.m6replay.feature.premium.domain.offer.usecase;

import sso.SsoOperatorProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class GetSsoOperatorsUseCase__Factory implements Factory<GetSsoOperatorsUseCase> {
  @Override public GetSsoOperatorsUseCase createInstance(Scope scope) {
    // The provider is resolved anew on each createInstance call, because nothing here caches it or
    // the use case.
    SsoOperatorProvider ssoOperatorProviderInstance = getTargetScope(scope).getInstance(SsoOperatorProvider.class);
    return new GetSsoOperatorsUseCase(ssoOperatorProviderInstance);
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
   * The scope and singleton flags are false, so toothpick does not keep the created use case.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
