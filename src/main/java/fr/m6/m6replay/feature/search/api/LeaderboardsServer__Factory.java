/*
 * Creates the LeaderboardsServer from an OkHttp client, the ConfigStore and DeviceInfo.
 * getTargetScope moves both resolution and ownership to the root scope. The scope and singleton
 * flags tell Toothpick to keep one instance there for every caller.
 */
package fr.m6.m6replay.feature.search.api;

import toothpick.Factory;
import toothpick.Scope;

public final class LeaderboardsServer__Factory implements Factory<fr.m6.m6replay.feature.search.api.LeaderboardsServer> {
  @Override public fr.m6.m6replay.feature.search.api.LeaderboardsServer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    okhttp3.OkHttpClient apiClient = targetScope.getInstance(okhttp3.OkHttpClient.class);
    app.config.ConfigStore configStore = targetScope.getInstance(app.config.ConfigStore.class);
    app.policy.DeviceInfo deviceInfo = targetScope.getInstance(app.policy.DeviceInfo.class);
    return new fr.m6.m6replay.feature.search.api.LeaderboardsServer(apiClient, configStore, deviceInfo);
  }

  @Override public Scope getTargetScope(Scope scope) {
    // Any dependency bound only in a child scope is invisible from the root, so its lookup fails
    // even when the request comes from that child.
    return scope.getRootScope();
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return true;
  }

  @Override public boolean hasSingletonAnnotation() {
    // Together with the root target scope, this makes the instance shared application-wide.
    return true;
  }

}
