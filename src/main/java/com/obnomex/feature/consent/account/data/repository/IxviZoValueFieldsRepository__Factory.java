/*
 * Lets Toothpick construct the value-fields repository on demand; its three dependencies are
 * resolved one after another from the same scope and passed straight to the constructor.
 */
package com.obnomex.feature.consent.account.data.repository;

import repository.AccountConsentRepository;

import toothpick.Factory;
import toothpick.Scope;

import app.session.SessionSource;

import tagging.TaggingPlan;

/**
 * Builds IxviZoValueFieldsRepository from the AccountConsentRepository, TaggingPlan and
 * SessionSource found in the requesting scope.
 */
public final class IxviZoValueFieldsRepository__Factory implements Factory<IxviZoValueFieldsRepository> {
  @Override
  public IxviZoValueFieldsRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AccountConsentRepository ixviZoRepository =
        targetScope.getInstance(AccountConsentRepository.class);
    TaggingPlan taggingPlan =
        targetScope.getInstance(TaggingPlan.class);
    // The lookup is by the SessionSource type; the local name does not affect which binding is
    // found.
    SessionSource userManager =
        targetScope.getInstance(SessionSource.class);
    // Arguments must stay in constructor order; all three types differ, so reordering fails to
    // compile.
    return new IxviZoValueFieldsRepository(ixviZoRepository, taggingPlan, userManager);
  }

  /**
   * Returning the given scope keeps every lookup in createInstance in the requester's scope.
   */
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
