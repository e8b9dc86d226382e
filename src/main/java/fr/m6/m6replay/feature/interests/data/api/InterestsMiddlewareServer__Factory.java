/*
 * Builds an InterestsMiddlewareServer for Toothpick from an OkHttpClient, a DeviceInfo and a
 * ConfigStore. Each is resolved in the requesting scope and passed to the constructor in that
 * order. All annotation flags are false, and getTargetScope returns the scope unchanged.
 */
package fr.m6.m6replay.feature.interests.data.api;

import app.config.ConfigStore;
import app.policy.DeviceInfo;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final class InterestsMiddlewareServer__Factory implements Factory<InterestsMiddlewareServer> {
  @Override
  public InterestsMiddlewareServer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);

    // This is an unnamed OkHttpClient lookup, so whichever OkHttpClient is bound without a name in
    // this scope or its parents is the one handed to the server.
    OkHttpClient apiClient = targetScope.getInstance(OkHttpClient.class);
    DeviceInfo deviceInfo = targetScope.getInstance(DeviceInfo.class);
    // Only this server and InterestsUsersServer ask for this exact trio of OkHttpClient, DeviceInfo
    // and ConfigStore.
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);

    InterestsMiddlewareServer interestsMiddlewareServer = new InterestsMiddlewareServer(
        apiClient,
        deviceInfo,
        configStore);

    return interestsMiddlewareServer;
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
