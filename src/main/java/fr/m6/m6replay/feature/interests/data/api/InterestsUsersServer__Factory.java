/*
 * Builds an InterestsUsersServer for Toothpick from an OkHttpClient, a DeviceInfo and a
 * ConfigStore, all taken from the requesting scope. It resolves the same three types as the
 * middleware server's factory, and every annotation flag is false.
 */
package fr.m6.m6replay.feature.interests.data.api;

import app.config.ConfigStore;
import app.policy.DeviceInfo;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final class InterestsUsersServer__Factory implements Factory<InterestsUsersServer> {
  @Override
  public InterestsUsersServer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);

    OkHttpClient apiClient = targetScope.getInstance(OkHttpClient.class);
    DeviceInfo deviceInfo = targetScope.getInstance(DeviceInfo.class);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);

    // Each call builds a new server, and no singleton flag is set, so the use cases that depend on
    // it may each get their own instance.
    InterestsUsersServer interestsUsersServer = new InterestsUsersServer(
        apiClient,
        deviceInfo,
        configStore);

    return interestsUsersServer;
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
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
}
