/*
 * Creates ConsumeCouponCodeUseCase for toothpick, handing it the CouponServer and DeviceInfo found
 * in the requesting scope.
 */
package fr.m6.m6replay.feature.premium.domain.freemium.usecase;

import fr.m6.m6replay.feature.premium.data.freemium.api.CouponServer;

import app.policy.DeviceInfo;

import toothpick.Factory;
import toothpick.Scope;

public final class ConsumeCouponCodeUseCase__Factory implements Factory<ConsumeCouponCodeUseCase> {
  @Override public ConsumeCouponCodeUseCase createInstance(Scope scope) {
    // The target scope is fetched once and used for both lookups, so both dependencies come from
    // the same scope.
    Scope targetScope = getTargetScope(scope);
    CouponServer couponServerInstance = targetScope.getInstance(CouponServer.class);
    DeviceInfo deviceInfoInstance = targetScope.getInstance(DeviceInfo.class);
    return new ConsumeCouponCodeUseCase(couponServerInstance, deviceInfoInstance);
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
   * No scope or singleton flag is set, so each injection gets its own use case, holding whatever
   * the scope returns for the two dependencies.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
