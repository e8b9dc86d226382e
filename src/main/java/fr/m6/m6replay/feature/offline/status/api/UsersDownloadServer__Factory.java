/*
 * Builds a UsersDownloadServer for Toothpick from an OkHttpClient, a ConfigStore and a DeviceInfo,
 * all taken from the root scope. Toothpick asks getTargetScope where the instance belongs and
 * calls createInstance to build it, and the flags below decide whether that instance is cached.
 */
package fr.m6.m6replay.feature.offline.status.api;

import app.config.ConfigStore;

import okhttp3.OkHttpClient;

import app.policy.DeviceInfo;

import toothpick.Factory;
import toothpick.Scope;

public final class UsersDownloadServer__Factory implements Factory<UsersDownloadServer> {
  @Override
  public UsersDownloadServer createInstance(Scope scope) {
    // Resolving from the root scope means OkHttpClient, ConfigStore and DeviceInfo must be bound
    // there; bindings made only in a child scope are not seen.
    Scope targetScope = getTargetScope(scope);
    OkHttpClient apiClient = targetScope.getInstance(OkHttpClient.class);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    DeviceInfo deviceInfo = targetScope.getInstance(DeviceInfo.class);
    return new UsersDownloadServer(apiClient, configStore, deviceInfo);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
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
  public boolean hasScopeAnnotation() {
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    // With the scope flag also true, one server is built and then reused by every caller of the
    // root scope. The false releasable flag means releasing a scope does not drop it.
    return true;
  }
}
