/*
 * Builds an HttpDataSourceFactoryProvider from the Context and RemoteConfig of the requesting
 * scope. It reports no scope, singleton or releasable flag, so Toothpick creates a new provider on
 * every request.
 */
package fr.m6.m6replay.media.inject;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

import app.config3.RemoteConfig;

public final class HttpDataSourceFactoryProvider__Factory implements Factory<HttpDataSourceFactoryProvider> {
  @Override public HttpDataSourceFactoryProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    // The DRM callback factory resolves this same RemoteConfig binding, so both read whatever this
    // scope supplies for it.
    RemoteConfig remoteConfig = targetScope.getInstance(RemoteConfig.class);
    HttpDataSourceFactoryProvider httpDataSourceFactoryProvider = new HttpDataSourceFactoryProvider(context, remoteConfig);
    return httpDataSourceFactoryProvider;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
