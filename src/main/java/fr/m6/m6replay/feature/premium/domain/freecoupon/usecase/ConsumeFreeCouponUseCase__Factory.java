/*
 * Creates a ConsumeFreeCouponUseCase for toothpick by pulling its tagging plan, coupon repository
 * and session source from the requesting scope and passing them to the constructor in that order.
 */
package fr.m6.m6replay.feature.premium.domain.freecoupon.usecase;

import app.coupon.CouponRepository;

import tagging.FreeCouponTaggingPlan;

import app.session.SessionSource;

import toothpick.Factory;
import toothpick.Scope;

public final class ConsumeFreeCouponUseCase__Factory implements Factory<ConsumeFreeCouponUseCase> {
  @Override public ConsumeFreeCouponUseCase createInstance(Scope scope) {
    // getTargetScope returns the given scope unchanged, so all three lookups resolve against the
    // caller's scope.
    Scope targetScope = getTargetScope(scope);
    FreeCouponTaggingPlan trackingCallbackInstance = targetScope.getInstance(FreeCouponTaggingPlan.class);
    CouponRepository couponRepositoryInstance = targetScope.getInstance(CouponRepository.class);
    SessionSource sessionSourceInstance = targetScope.getInstance(SessionSource.class);
    // The argument order follows the constructor's parameters: tagging plan, then repository, then
    // session source.
    return new ConsumeFreeCouponUseCase(trackingCallbackInstance, couponRepositoryInstance, sessionSourceInstance);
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

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
