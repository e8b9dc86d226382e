/*
 * Builds a PremiumSubscriptionServer from an OkHttpClient, a ConfigStore, a DeviceInfo, the
 * OfferConfigsProvider from the offer api package and a named String, all taken from the given
 * scope. It resolves the same five dependencies in the same order as the premium offer server's
 * factory. Like the other factories, it keeps the caller's scope and sets no scoping flags.
 */
package fr.m6.m6replay.feature.premium.data.subscription.api;

import app.config.ConfigStore;

import app.policy.DeviceInfo;

import fr.m6.m6replay.feature.premium.data.offer.api.OfferConfigsProvider;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final class PremiumSubscriptionServer__Factory implements Factory<PremiumSubscriptionServer> {
  @Override
  @SuppressWarnings("unchecked")
  public PremiumSubscriptionServer createInstance(Scope scope) {
    scope = getTargetScope(scope);
    OkHttpClient param1 = (OkHttpClient) scope.getInstance(OkHttpClient.class);
    ConfigStore param2 = (ConfigStore) scope.getInstance(ConfigStore.class);
    DeviceInfo param3 = (DeviceInfo) scope.getInstance(DeviceInfo.class);
    OfferConfigsProvider param4 = (OfferConfigsProvider) scope.getInstance(OfferConfigsProvider.class);
    // The name key must match the binding's name exactly, because this lookup targets that named
    // String and not an unnamed one.
    @javax.inject.Named(value = "fr.m6.m6replay.common.inject.annotation.CustomerName") java.lang.String param5 = (java.lang.String) scope.getInstance(java.lang.String.class, "fr.m6.m6replay.common.inject.annotation.CustomerName");
    return new PremiumSubscriptionServer(param1, param2, param3, param4, param5);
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
