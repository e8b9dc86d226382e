/*
 * Builds the SearchServer with the same three root-scope dependencies as the other API servers:
 * HTTP client, ConfigStore and DeviceInfo. The root target scope and true scope and singleton
 * flags let Toothpick create it once and hand the same object to each requester.
 */
package fr.m6.m6replay.feature.search.api;

import toothpick.Factory;
import toothpick.Scope;

public final class SearchServer__Factory implements Factory<fr.m6.m6replay.feature.search.api.SearchServer> {
  @Override public fr.m6.m6replay.feature.search.api.SearchServer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    okhttp3.OkHttpClient apiClient = targetScope.getInstance(okhttp3.OkHttpClient.class);
    app.config.ConfigStore configStore = targetScope.getInstance(app.config.ConfigStore.class);
    app.policy.DeviceInfo deviceInfo = targetScope.getInstance(app.policy.DeviceInfo.class);
    return new fr.m6.m6replay.feature.search.api.SearchServer(apiClient, configStore, deviceInfo);
  }

  @Override public Scope getTargetScope(Scope scope) {
    // Resolving here rather than in the caller's scope keeps the single instance independent of
    // any child scope's bindings.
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
    return true;
  }

}
