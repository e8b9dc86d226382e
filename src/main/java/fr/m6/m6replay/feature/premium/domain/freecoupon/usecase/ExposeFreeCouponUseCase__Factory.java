/*
 * Creates an ExposeFreeCouponUseCase for toothpick from the CouponRepository and
 * FreeCouponTaggingPlan bound in the requesting scope.
 */
package fr.m6.m6replay.feature.premium.domain.freecoupon.usecase;

import app.coupon.CouponRepository;

import tagging.FreeCouponTaggingPlan;

import toothpick.Factory;
import toothpick.Scope;

public final class ExposeFreeCouponUseCase__Factory implements Factory<ExposeFreeCouponUseCase> {
  @Override public ExposeFreeCouponUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CouponRepository couponRepositoryInstance = targetScope.getInstance(CouponRepository.class);
    FreeCouponTaggingPlan trackingCallbackInstance = targetScope.getInstance(FreeCouponTaggingPlan.class);
    // Unlike the consume factory, this one passes the repository first and the tagging plan
    // second, matching this constructor.
    return new ExposeFreeCouponUseCase(couponRepositoryInstance, trackingCallbackInstance);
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

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  /**
   * With every flag false, toothpick builds a fresh use case on each request rather than reusing
   * one.
   */
  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
