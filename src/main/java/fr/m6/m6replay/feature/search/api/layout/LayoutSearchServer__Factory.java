/*
 * Builds the LayoutSearchServer from the OkHttp client, ConfigStore and a platform code string
 * resolved under a named binding, all taken from the root scope. Unlike the other API servers, it
 * needs no DeviceInfo. The true scope and singleton flags let Toothpick keep a single instance.
 */
package fr.m6.m6replay.feature.search.api.layout;

import toothpick.Factory;
import toothpick.Scope;

public final class LayoutSearchServer__Factory implements Factory<fr.m6.m6replay.feature.search.api.layout.LayoutSearchServer> {
  @Override public fr.m6.m6replay.feature.search.api.layout.LayoutSearchServer createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    okhttp3.OkHttpClient apiClient = targetScope.getInstance(okhttp3.OkHttpClient.class);
    app.config.ConfigStore configStore = targetScope.getInstance(app.config.ConfigStore.class);
    // A String bound under this qualifier name must exist in the root scope; a child-scope binding
    // would not be found.
    String platformCode = targetScope.getInstance(String.class, "com.obnomex.utils.platform.inject.PlatformCode");
    return new fr.m6.m6replay.feature.search.api.layout.LayoutSearchServer(apiClient, configStore, platformCode);
  }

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
