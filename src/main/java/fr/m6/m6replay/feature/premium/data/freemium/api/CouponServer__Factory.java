/*
 * Builds a CouponServer for Toothpick from an OkHttpClient and a ConfigStore taken from the scope
 * passed in. All five flags are false, so no scope annotation or singleton handling applies.
 */
package fr.m6.m6replay.feature.premium.data.freemium.api;

import app.config.ConfigStore;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Unlike ReceiptServer and FreemiumSubscriptionServer, CouponServer is unscoped. Every request
 * builds a new one from the requesting scope's OkHttpClient and ConfigStore.
 */
public final  class CouponServer__Factory implements Factory<CouponServer> {
  @Override
  @SuppressWarnings("unchecked")
  public CouponServer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    okhttp3.OkHttpClient apiClient = targetScope.getInstance(okhttp3.OkHttpClient.class);
    app.config.ConfigStore configStore = targetScope.getInstance(app.config.ConfigStore.class);
    CouponServer couponServer = new CouponServer(apiClient, configStore);
    return couponServer;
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

  /**
   * Returning the given scope, rather than the root as the ReceiptServer and
   * FreemiumSubscriptionServer factories do, lets a child scope's own OkHttpClient or ConfigStore
   * binding reach the new CouponServer.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
