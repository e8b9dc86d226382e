/*
 * Builds SubmitRegistrationFormUseCaseImpl for Toothpick from three dependencies held in the
 * requesting scope: the register repository, an all-fields validator and the ad event listener.
 * getTargetScope hands back the same scope, and every annotation flag is false.
 */
package com.obnomex.feature.account.domain.register;

import register.RegisterRepository;

import form.validation.AllFieldsValidator;

import events.AdEventListener;

import toothpick.Factory;
import toothpick.Scope;

public final class SubmitRegistrationFormUseCaseImpl__Factory implements Factory<SubmitRegistrationFormUseCaseImpl> {
  @Override
  public SubmitRegistrationFormUseCaseImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The three lookups run left to right in constructor order, and an exception from any one of
    // them stops the use case from being created.
    return new SubmitRegistrationFormUseCaseImpl(targetScope.getInstance(RegisterRepository.class), targetScope.getInstance(AllFieldsValidator.class), targetScope.getInstance(AdEventListener.class));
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
