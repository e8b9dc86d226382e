package com.obnomex.feature.consent.account.domain.usecase;

import partnersconsent.PartnersConsentConfig;

import toothpick.Factory;
import toothpick.Scope;

import app.session.SessionSource;

import repository.AccountConsentRepository;

/**
 * Builds ShouldAskMandatorilyExplicitIxviZoUseCase from PartnersConsentConfig,
 * SessionSource and AccountConsentRepository in the requesting scope.
 */
public final class ShouldAskMandatorilyExplicitIxviZoUseCase__Factory implements Factory<ShouldAskMandatorilyExplicitIxviZoUseCase> {
  @Override
  public ShouldAskMandatorilyExplicitIxviZoUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    PartnersConsentConfig arg0 =
        targetScope.getInstance(PartnersConsentConfig.class);
    SessionSource arg1 =
        targetScope.getInstance(SessionSource.class);
    AccountConsentRepository arg2 =
        targetScope.getInstance(AccountConsentRepository.class);
    // Arguments keep the constructor's order: config, session source, then repository.
    ShouldAskMandatorilyExplicitIxviZoUseCase shouldAskMandatorilyExplicitIxviZoUseCase = new ShouldAskMandatorilyExplicitIxviZoUseCase(arg0, arg1, arg2);
    return shouldAskMandatorilyExplicitIxviZoUseCase;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  /**
   * With all flags false, a new instance is created for each request.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
