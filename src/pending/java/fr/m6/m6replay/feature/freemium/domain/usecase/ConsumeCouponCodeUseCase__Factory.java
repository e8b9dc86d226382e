/*
 * Creates a ConsumeCouponCodeUseCase from a CouponServer and an AppManager, both fetched from the
 * caller's scope. If the CouponServer lookup goes through its own factory, that scope must also
 * supply an OkHttpClient and a Config. All the flags return false, so no use case is cached and
 * each request builds a new one.
 */
package fr.m6.m6replay.feature.freemium.domain.usecase;

import fr.m6.m6replay.feature.freemium.data.api.CouponServer;
import fr.m6.m6replay.manager.AppManager;

import toothpick.Factory;
import toothpick.Scope;

public final class ConsumeCouponCodeUseCase__Factory implements Factory<ConsumeCouponCodeUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public ConsumeCouponCodeUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolved before AppManager; if either binding is missing, the call stops there and no use
    // case is built.
    CouponServer couponServer = targetScope.getInstance(CouponServer.class);
    AppManager appManager = targetScope.getInstance(AppManager.class);
    return new ConsumeCouponCodeUseCase(couponServer, appManager);
  }

  /**
   * Returning the argument unchanged is what lets createInstance resolve against the same scope it
   * was handed.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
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
}
