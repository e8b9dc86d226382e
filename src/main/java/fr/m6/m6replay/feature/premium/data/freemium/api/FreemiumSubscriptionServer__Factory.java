/*
 * Builds a FreemiumSubscriptionServer for Toothpick from an OkHttpClient, a ConfigStore and a
 * DeviceInfo. It is marked both scoped and singleton with the root as its target scope, so
 * Toothpick keeps one server in the root scope and hands that same instance to every requester,
 * including FreemiumSubscriptionServerImpl.
 */
package fr.m6.m6replay.feature.premium.data.freemium.api;

import app.config.ConfigStore;

import app.policy.DeviceInfo;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final  class FreemiumSubscriptionServer__Factory implements Factory<FreemiumSubscriptionServer> {
  @Override
  @SuppressWarnings("unchecked")
  public FreemiumSubscriptionServer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    okhttp3.OkHttpClient apiClient = targetScope.getInstance(okhttp3.OkHttpClient.class);
    app.config.ConfigStore configStore = targetScope.getInstance(app.config.ConfigStore.class);
    app.policy.DeviceInfo deviceInfo = targetScope.getInstance(app.policy.DeviceInfo.class);
    FreemiumSubscriptionServer freemiumSubscriptionServer = new FreemiumSubscriptionServer(apiClient, configStore, deviceInfo);
    return freemiumSubscriptionServer;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // The true scope flag combined with the root target ties the instance's lifetime to the root
    // scope rather than to the scope that first asked for it.
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    // Because this is a singleton, createInstance runs only when the root has no instance yet;
    // later requests reuse the first server, together with the dependencies it captured.
    return true;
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
    // Resolving in the root scope means OkHttpClient, ConfigStore and DeviceInfo must be bound there.
    // Bindings that exist only in child scopes are not seen.
    return scope.getRootScope();
  }
}
