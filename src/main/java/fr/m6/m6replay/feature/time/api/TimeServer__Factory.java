/*
 * Builds a TimeServer from two dependencies: an OkHttpClient bound under the bootstrap qualifier
 * name, and the ConfigStore. Both are resolved from the root scope.
 */
package fr.m6.m6replay.feature.time.api;

import app.config.ConfigStore;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final class TimeServer__Factory implements Factory<TimeServer> {
  @Override
  public TimeServer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The string argument selects the named client binding rather than the default OkHttpClient.
    OkHttpClient parameterHttpClient = targetScope.getInstance(OkHttpClient.class, "fr.m6.m6replay.common.inject.annotation.BootstrapOkHttpClient");
    ConfigStore parameterConfig = targetScope.getInstance(ConfigStore.class);
    return new TimeServer(parameterHttpClient, parameterConfig);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Resolving from the root scope means a request from any child scope is served from the root
    // level.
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
    // With the scope and singleton flags both true, Toothpick creates one TimeServer in the target
    // scope and reuses it.
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }
}
