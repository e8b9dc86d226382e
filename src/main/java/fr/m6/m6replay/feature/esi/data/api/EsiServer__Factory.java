/*
 * Builds an EsiServer for Toothpick by resolving an OkHttpClient, the ConfigStore, DeviceInfo and
 * a String bound under the CustomerParameter name from the requesting scope, then passing them to
 * the constructor in that order. Every flag method returns false, so Toothpick creates a new
 * server on each request and ties it to no particular scope.
 */
package fr.m6.m6replay.feature.esi.data.api;

import app.config.ConfigStore;

import okhttp3.OkHttpClient;

import app.policy.DeviceInfo;

import toothpick.Factory;
import toothpick.Scope;

public final class EsiServer__Factory implements Factory<EsiServer> {
  @Override
  public EsiServer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    OkHttpClient apiClient = targetScope.getInstance(OkHttpClient.class);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    DeviceInfo deviceInfo = targetScope.getInstance(DeviceInfo.class);
    // The qualifier name picks which String binding is injected, since the plain String type alone
    // says nothing about which value is wanted.
    String customerParameter = targetScope.getInstance(String.class,
        "fr.m6.m6replay.common.inject.annotation.CustomerParameter");
    return new EsiServer(apiClient, configStore, deviceInfo, customerParameter);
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
  public boolean hasProvidesReleasableAnnotation() {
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
  public boolean hasScopeAnnotation() {
    return false;
  }
}
