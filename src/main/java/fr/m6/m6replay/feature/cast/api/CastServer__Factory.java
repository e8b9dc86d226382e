/*
 * Provides one CastServer for the whole application. getTargetScope redirects resolution to the
 * root scope, and the scope and singleton flags make Toothpick keep the first instance it builds
 * there. As a result, the HTTP client, config store and customer parameter all come from
 * root-scope bindings.
 */
package fr.m6.m6replay.feature.cast.api;

import okhttp3.OkHttpClient;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class CastServer__Factory implements Factory<CastServer> {
  @Override public CastServer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    OkHttpClient apiClient = targetScope.getInstance(OkHttpClient.class);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    // This is a named lookup: a String bound under exactly this qualifier name must exist,
    // otherwise creation fails.
    String customerParameter = targetScope.getInstance(java.lang.String.class, "fr.m6.m6replay.common.inject.annotation.CustomerParameter");
    CastServer castServer = new CastServer(apiClient, configStore, customerParameter);
    return castServer;
  }

  @Override public Scope getTargetScope(Scope scope) {
    // Because resolution moves to the root scope, bindings made in child scopes are ignored even
    // when the request came through a child.
    return scope.getRootScope();
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return true;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    // Together with hasScopeAnnotation returning true, this causes Toothpick to cache the instance
    // in the root scope. Later lookups from any scope then get that same CastServer.
    return true;
  }
}
