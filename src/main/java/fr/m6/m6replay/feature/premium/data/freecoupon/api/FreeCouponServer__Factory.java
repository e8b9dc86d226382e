/*
 * Builds a FreeCouponServer for Toothpick from an OkHttpClient, a ConfigStore, a DeviceInfo and a
 * named String, all resolved in the requesting scope in constructor order. With every flag false
 * and the target scope left as given, no instance is kept and each request makes a new server.
 */
package fr.m6.m6replay.feature.premium.data.freecoupon.api;

import app.config.ConfigStore;

import app.policy.DeviceInfo;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final  class FreeCouponServer__Factory implements Factory<FreeCouponServer> {
  @Override
  @SuppressWarnings("unchecked")
  public FreeCouponServer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    okhttp3.OkHttpClient apiClient = targetScope.getInstance(okhttp3.OkHttpClient.class);
    app.config.ConfigStore configStore = targetScope.getInstance(app.config.ConfigStore.class);
    app.policy.DeviceInfo deviceInfo = targetScope.getInstance(app.policy.DeviceInfo.class);
    // The String is looked up by type together with the name given here, so an unnamed String
    // binding does not satisfy it; only a binding registered under exactly that name does.
    java.lang.String customerName = targetScope.getInstance(java.lang.String.class, "fr.m6.m6replay.common.inject.annotation.CustomerName");
    FreeCouponServer freeCouponServer = new FreeCouponServer(apiClient, configStore, deviceInfo, customerName);
    return freeCouponServer;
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
