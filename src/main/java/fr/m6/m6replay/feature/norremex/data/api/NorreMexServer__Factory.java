/*
 * Builds a NorreMexServer for the Toothpick injector by resolving a DeviceInfo, an OkHttpClient
 * and a ConfigStore and passing them to its constructor. The scope and singleton flags tell
 * Toothpick to keep one instance, and getTargetScope places it in the root scope.
 */
package fr.m6.m6replay.feature.norremex.data.api;

import app.config.ConfigStore;

import okhttp3.OkHttpClient;

import app.policy.DeviceInfo;

import toothpick.Factory;
import toothpick.Scope;

public final class NorreMexServer__Factory implements Factory<NorreMexServer> {
  @Override
  public NorreMexServer createInstance(Scope scope) {
    // Lookups go to the root scope, not the one that asked, so a child scope's own bindings for
    // these types are never used here.
    Scope parentScope = getTargetScope(scope);
    DeviceInfo deviceInfo = parentScope.getInstance(DeviceInfo.class);
    OkHttpClient apiClient = parentScope.getInstance(OkHttpClient.class);
    ConfigStore configStore = parentScope.getInstance(ConfigStore.class);
    return new NorreMexServer(deviceInfo, apiClient, configStore);
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }
}
