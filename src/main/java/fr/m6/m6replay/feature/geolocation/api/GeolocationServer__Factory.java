/*
 * Builds the singleton GeolocationServer from an OkHttpClient and the ConfigStore. Both lookups
 * and the instance itself go through the root scope returned by getTargetScope, so the server can
 * depend only on bindings visible there, and all child scopes share one copy.
 */
package fr.m6.m6replay.feature.geolocation.api;

import app.config.ConfigStore;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final class GeolocationServer__Factory implements Factory<GeolocationServer> {
  @Override
  public GeolocationServer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Uses the OkHttpClient bound under the bootstrap qualifier name, not the default OkHttpClient
    // binding.
    OkHttpClient apiClient = targetScope.getInstance(OkHttpClient.class,
        "fr.m6.m6replay.common.inject.annotation.BootstrapOkHttpClient");
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    return new GeolocationServer(apiClient, configStore);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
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
    // Together with hasScopeAnnotation returning true, this lets Toothpick keep the first server
    // it creates in the root scope and hand back that same server afterwards.
    return true;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }
}
