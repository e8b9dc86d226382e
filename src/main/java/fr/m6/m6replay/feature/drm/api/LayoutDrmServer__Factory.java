/*
 * Supplies the Toothpick injector with a LayoutDrmServer built from an OkHttpClient and a
 * ConfigStore. True scope and singleton flags together with the root-scope redirect mean one
 * server is created and then reused across scopes.
 */
package fr.m6.m6replay.feature.drm.api;

import app.config.ConfigStore;
import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final class LayoutDrmServer__Factory implements Factory<fr.m6.m6replay.feature.drm.api.LayoutDrmServer> {

  @Override public boolean hasScopeAnnotation() {
    return true;
  }

  /**
   * Reporting a singleton lets the injector keep the first instance createInstance returns instead
   * of calling it again.
   */
  @Override public boolean hasSingletonAnnotation() {
    return true;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override @SuppressWarnings("unchecked")
  public fr.m6.m6replay.feature.drm.api.LayoutDrmServer createInstance(Scope scope1) {
    Scope scope = getTargetScope(scope1);
    OkHttpClient apiClient = scope.getInstance(OkHttpClient.class);
    ConfigStore configStore = scope.getInstance(app.config.ConfigStore.class);
    return new fr.m6.m6replay.feature.drm.api.LayoutDrmServer(apiClient,configStore);
  }

  @Override @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    // Resolution is redirected to the root scope, so OkHttpClient and ConfigStore must be bound
    // there. Bindings made only in a child scope are ignored.
    return scope.getRootScope();
  }
}
