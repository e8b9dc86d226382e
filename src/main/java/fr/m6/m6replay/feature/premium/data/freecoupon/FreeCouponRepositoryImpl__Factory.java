/*
 * Builds a FreeCouponRepositoryImpl for Toothpick from one dependency, a FreeCouponServer taken
 * from the requesting scope. No flag is set and the target scope is the caller's own, so each call
 * yields a new repository.
 */
package fr.m6.m6replay.feature.premium.data.freecoupon;

import fr.m6.m6replay.feature.premium.data.freecoupon.api.FreeCouponServer;

import toothpick.Factory;
import toothpick.Scope;

public final  class FreeCouponRepositoryImpl__Factory implements Factory<FreeCouponRepositoryImpl> {
  @Override
  @SuppressWarnings("unchecked")
  public FreeCouponRepositoryImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // FreeCouponServer has its own factory, which also resolves from the caller's scope, so this
    // lookup builds a fresh server for each new repository unless the scope binds one.
    fr.m6.m6replay.feature.premium.data.freecoupon.api.FreeCouponServer freeCouponServer = targetScope.getInstance(fr.m6.m6replay.feature.premium.data.freecoupon.api.FreeCouponServer.class);
    FreeCouponRepositoryImpl freeCouponRepositoryImpl = new FreeCouponRepositoryImpl(freeCouponServer);
    return freeCouponRepositoryImpl;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
