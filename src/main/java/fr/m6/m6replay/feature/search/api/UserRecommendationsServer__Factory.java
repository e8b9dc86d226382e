package fr.m6.m6replay.feature.search.api;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Supplies the UserRecommendationsServer, wiring it to the OkHttp client, ConfigStore and
 * DeviceInfo found in the root scope. Because the factory reports both a scope annotation and a
 * singleton annotation, Toothpick builds it on first request and reuses that object afterwards.
 */
public final class UserRecommendationsServer__Factory implements Factory<fr.m6.m6replay.feature.search.api.UserRecommendationsServer> {
  @Override public fr.m6.m6replay.feature.search.api.UserRecommendationsServer createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    okhttp3.OkHttpClient apiClient = targetScope.getInstance(okhttp3.OkHttpClient.class);
    app.config.ConfigStore configStore = targetScope.getInstance(app.config.ConfigStore.class);
    app.policy.DeviceInfo deviceInfo = targetScope.getInstance(app.policy.DeviceInfo.class);
    return new fr.m6.m6replay.feature.search.api.UserRecommendationsServer(apiClient, configStore, deviceInfo);
  }

  /**
   * Root is used whatever scope asks, so a view model in a child scope still receives the shared
   * root instance.
   */
  @Override public Scope getTargetScope(Scope scope) {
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
