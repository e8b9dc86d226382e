/*
 * Creates ContinuousWatchingServer for Toothpick from two named String bindings, an OkHttpClient
 * and the config store, all read from the requesting scope. None of the annotation flags are set.
 */
package com.obnomex.feature.catalog.data.api;

import app.config.ConfigStore;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final class ContinuousWatchingServer__Factory implements Factory<ContinuousWatchingServer> {
  @Override
  public ContinuousWatchingServer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The first two lookups share the type String, so only their binding names tell them apart.
    // Swapping them would still compile, but each value would then go into the other's parameter.
    return new ContinuousWatchingServer(targetScope.getInstance(String.class, "com.obnomex.utils.platform.inject.PlatformCode"), targetScope.getInstance(String.class, "com.obnomex.utils.platform.inject.CustomerName"), targetScope.getInstance(OkHttpClient.class), targetScope.getInstance(ConfigStore.class));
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
  public boolean hasProvidesReleasableAnnotation() {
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
}
