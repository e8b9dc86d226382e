/*
 * Lets Toothpick build ShouldAskMandatorilyExplicitIxviZoUseCase on demand; its three dependencies
 * are each looked up by type alone in the requesting scope and handed to the constructor in order.
 */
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
    // Each lookup runs before the constructor, so the use case is never built with a partly
    // resolved set of dependencies.
    Scope targetScope = getTargetScope(scope);
    PartnersConsentConfig consentConfig =
        targetScope.getInstance(PartnersConsentConfig.class);
    SessionSource userManager =
        targetScope.getInstance(SessionSource.class);
    AccountConsentRepository consentRepository =
        targetScope.getInstance(AccountConsentRepository.class);
    // Argument order is config, session source, repository, matching the constructor; the types
    // all differ, so a swap will not compile.
    return new ShouldAskMandatorilyExplicitIxviZoUseCase(consentConfig, userManager, consentRepository);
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
