/*
 * Builds a CouponServer for Toothpick. It fetches an OkHttpClient and a Config from the scope it
 * is given and passes them to the constructor. Every annotation flag returns false, so the scope
 * keeps no instance and each request builds a new server.
 */
package fr.m6.m6replay.feature.freemium.data.api;

import fr.m6.m6replay.component.config.Config;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final class CouponServer__Factory implements Factory<CouponServer> {
  @Override
  @SuppressWarnings("unchecked")
  public CouponServer createInstance(Scope scope) {
    // getTargetScope returns its argument, so both lookups below run against the caller's own
    // scope.
    Scope targetScope = getTargetScope(scope);
    OkHttpClient okHttpClient = targetScope.getInstance(OkHttpClient.class);
    Config config = targetScope.getInstance(Config.class);
    // The client comes first and the config second, matching the constructor's parameter order.
    return new CouponServer(okHttpClient, config);
  }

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
