/*
 * Supplies SubmitSocialLoginUseCase to Toothpick by resolving a social login repository and an ad
 * event listener from the scope given to createInstance. getTargetScope returns that scope
 * unchanged, so no other scope is substituted. The five annotation queries all report false, which
 * leaves the instance unscoped and not a singleton.
 */
package com.obnomex.feature.account.domain.sociallogin;

import sociallogin.SocialLoginRepository;

import events.AdEventListener;

import toothpick.Factory;
import toothpick.Scope;

public final class SubmitSocialLoginUseCase__Factory implements Factory<SubmitSocialLoginUseCase> {
  @Override
  public SubmitSocialLoginUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // SocialLoginRepository and AdEventListener are fetched from the caller's scope and passed in constructor
    // order.
    return new SubmitSocialLoginUseCase(targetScope.getInstance(SocialLoginRepository.class), targetScope.getInstance(AdEventListener.class));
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
