package fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.api;

import app.config.ConfigStore;

import okhttp3.OkHttpClient;

import app.policy.DeviceInfo;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds the one PairingServer shared by every scope.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PairingServer__Factory implements Factory<PairingServer> {
  @Override
  public PairingServer createInstance(Scope targetScope) {
    Scope scope = getTargetScope(targetScope);
    OkHttpClient apiClient = scope.getInstance(OkHttpClient.class);
    ConfigStore configStore = scope.getInstance(ConfigStore.class);
    DeviceInfo deviceInfo = scope.getInstance(DeviceInfo.class);
    return new PairingServer(apiClient, configStore, deviceInfo);
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Always the root scope, so OkHttpClient, ConfigStore and DeviceInfo must be available from the
    // root; something offered only by a child scope is not seen here.
    return scope.getRootScope();
  }
}
