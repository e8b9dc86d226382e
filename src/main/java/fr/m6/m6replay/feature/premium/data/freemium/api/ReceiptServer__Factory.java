/*
 * Builds a ReceiptServer for Toothpick from an OkHttpClient, a ConfigStore and a DeviceInfo, all
 * resolved in the root scope. The scope and singleton flags are both true, so one ReceiptServer
 * lives in the root and every requesting scope receives that same instance.
 */
package fr.m6.m6replay.feature.premium.data.freemium.api;

import app.config.ConfigStore;

import app.policy.DeviceInfo;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final  class ReceiptServer__Factory implements Factory<ReceiptServer> {
  @Override
  @SuppressWarnings("unchecked")
  public ReceiptServer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    okhttp3.OkHttpClient apiClient = targetScope.getInstance(okhttp3.OkHttpClient.class);
    app.config.ConfigStore configStore = targetScope.getInstance(app.config.ConfigStore.class);
    app.policy.DeviceInfo deviceInfo = targetScope.getInstance(app.policy.DeviceInfo.class);
    ReceiptServer receiptServer = new ReceiptServer(apiClient, configStore, deviceInfo);
    return receiptServer;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Together with the root target scope, this flag makes the root own the instance, so closing a
    // child scope does not discard it.
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    // createInstance runs once per root; the first server built keeps its dependencies for every
    // later caller.
    return true;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Dependencies are looked up from the root, so child-scope overrides of OkHttpClient, ConfigStore
    // or DeviceInfo never reach this instance.
    return scope.getRootScope();
  }
}
