/*
 * Toothpick factory for SubmitLoginFormUseCaseImpl. createInstance asks getTargetScope which scope
 * to use, gets the caller's own scope back, and resolves the login repository and the ad event
 * listener from it. The remaining methods answer the framework's annotation queries, and each of
 * them answers false.
 */
package com.obnomex.feature.account.domain.login;

import login.LoginRepository;

import events.AdEventListener;

import toothpick.Factory;
import toothpick.Scope;

public final class SubmitLoginFormUseCaseImpl__Factory implements Factory<SubmitLoginFormUseCaseImpl> {
  @Override
  public SubmitLoginFormUseCaseImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // LoginRepository comes first, then AdEventListener; this order has to match the constructor's,
    // since arguments are positional.
    return new SubmitLoginFormUseCaseImpl(targetScope.getInstance(LoginRepository.class), targetScope.getInstance(AdEventListener.class));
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

  /**
   * A false answer here tells the framework that the class carries no singleton annotation.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
