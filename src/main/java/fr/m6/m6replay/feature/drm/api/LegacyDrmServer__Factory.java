/*
 * Supplies the Toothpick injector with a single root-scoped LegacyDrmServer, resolving an
 * OkHttpClient, a ConfigStore, an AppManager and a String qualified as the customer parameter. It
 * reads the same customer-parameter String as DefaultDrmServer__Factory but not the customer-name
 * one.
 */
package fr.m6.m6replay.feature.drm.api;

import app.config.ConfigStore;
import okhttp3.OkHttpClient;
import fr.m6.m6replay.manager.AppManager;

import toothpick.Factory;
import toothpick.Scope;

public final class LegacyDrmServer__Factory implements Factory<fr.m6.m6replay.feature.drm.api.LegacyDrmServer> {

  @Override public boolean hasScopeAnnotation() {
    return true;
  }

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
  public fr.m6.m6replay.feature.drm.api.LegacyDrmServer createInstance(Scope scope1) {
    Scope scope = getTargetScope(scope1);
    OkHttpClient apiClient = scope.getInstance(OkHttpClient.class);
    ConfigStore configStore = scope.getInstance(app.config.ConfigStore.class);
    AppManager appManager = scope.getInstance(fr.m6.m6replay.manager.AppManager.class);
    // Without the qualifier name an unqualified String binding would be looked up instead, so the
    // named binding must exist in the root scope.
    String drmDeviceId = scope.getInstance(java.lang.String.class, "fr.m6.m6replay.common.inject.annotation.CustomerParameter");
    return new fr.m6.m6replay.feature.drm.api.LegacyDrmServer(apiClient,configStore,appManager,drmDeviceId);
  }

  @Override @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    // Every dependency above is fetched from the root scope returned here, not from the caller's
    // scope.
    return scope.getRootScope();
  }
}
