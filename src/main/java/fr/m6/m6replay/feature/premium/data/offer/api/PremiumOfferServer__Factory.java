/*
 * Builds a PremiumOfferServer from an OkHttpClient, a ConfigStore, a DeviceInfo, an
 * OfferConfigsProvider and a named String. All five are resolved from the given scope and passed
 * by position. The target scope is the one passed in, and no scoping or singleton flag is set.
 */
package fr.m6.m6replay.feature.premium.data.offer.api;

import app.config.ConfigStore;

import app.policy.DeviceInfo;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final class PremiumOfferServer__Factory implements Factory<PremiumOfferServer> {
  @Override
  @SuppressWarnings("unchecked")
  public PremiumOfferServer createInstance(Scope scope) {
    scope = getTargetScope(scope);
    OkHttpClient param1 = (OkHttpClient) scope.getInstance(OkHttpClient.class);
    ConfigStore param2 = (ConfigStore) scope.getInstance(ConfigStore.class);
    DeviceInfo param3 = (DeviceInfo) scope.getInstance(DeviceInfo.class);
    OfferConfigsProvider param4 = (OfferConfigsProvider) scope.getInstance(OfferConfigsProvider.class);
    // The String is fetched by its name key rather than by type alone. It therefore resolves only
    // the binding registered under exactly that name, and an unnamed String binding would not be
    // used.
    @javax.inject.Named(value = "fr.m6.m6replay.common.inject.annotation.CustomerName") java.lang.String param5 = (java.lang.String) scope.getInstance(java.lang.String.class, "fr.m6.m6replay.common.inject.annotation.CustomerName");
    return new PremiumOfferServer(param1, param2, param3, param4, param5);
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
}
