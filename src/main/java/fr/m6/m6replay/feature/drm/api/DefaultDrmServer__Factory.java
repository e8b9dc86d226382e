/*
 * Supplies the Toothpick injector with one shared DefaultDrmServer, built from an OkHttpClient, a
 * ConfigStore, an AppManager and two named Strings. The scope and singleton flags are true, and
 * getTargetScope sends both the lookups and the cached instance to the root scope, so the same
 * server is reused across child scopes.
 */
package fr.m6.m6replay.feature.drm.api;

import app.config.ConfigStore;
import okhttp3.OkHttpClient;
import fr.m6.m6replay.manager.AppManager;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultDrmServer__Factory implements Factory<fr.m6.m6replay.feature.drm.api.DefaultDrmServer> {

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
  public fr.m6.m6replay.feature.drm.api.DefaultDrmServer createInstance(Scope scope1) {
    Scope scope = getTargetScope(scope1);
    OkHttpClient apiClient = scope.getInstance(OkHttpClient.class);
    ConfigStore configStore = scope.getInstance(app.config.ConfigStore.class);
    AppManager appManager = scope.getInstance(fr.m6.m6replay.manager.AppManager.class);
    // Both Strings have the same type, so only the qualifier names tell them apart; swapping the
    // two names would swap the customer and device-id arguments passed to the constructor.
    String drmCustomer = scope.getInstance(java.lang.String.class, "fr.m6.m6replay.common.inject.annotation.CustomerName");
    String drmDeviceId = scope.getInstance(java.lang.String.class, "fr.m6.m6replay.common.inject.annotation.CustomerParameter");
    return new fr.m6.m6replay.feature.drm.api.DefaultDrmServer(apiClient,configStore,appManager,drmCustomer,drmDeviceId);
  }

  @Override @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }
}
