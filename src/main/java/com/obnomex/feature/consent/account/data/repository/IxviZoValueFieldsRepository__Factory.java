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
    AccountConsentRepository arg0 =
        targetScope.getInstance(AccountConsentRepository.class);
    TaggingPlan arg1 =
        targetScope.getInstance(TaggingPlan.class);
    SessionSource arg2 =
        targetScope.getInstance(SessionSource.class);
    // Argument order follows the constructor.
    IxviZoValueFieldsRepository ixviZoValueFieldsRepository = new IxviZoValueFieldsRepository(arg0, arg1, arg2);
    return ixviZoValueFieldsRepository;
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

  /**
   * No flag is set, so nothing is cached and every request constructs anew.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
