/*
 * Builds the CustomizerServer for Toothpick from four root-scope dependencies: an OkHttpClient,
 * the ConfigStore, DeviceInfo and a String bound under the ApplaunchName qualifier. The scope and
 * singleton flags are true, so the injector creates it once in the root scope and hands out that
 * same instance afterwards.
 */
package fr.m6.m6replay.component.config.data.api;

import app.config.ConfigStore;

import okhttp3.OkHttpClient;

import app.policy.DeviceInfo;

import toothpick.Factory;
import toothpick.Scope;

public final class CustomizerServer__Factory implements Factory<CustomizerServer> {
  @Override
  public CustomizerServer createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    OkHttpClient apiClient = targetScope.getInstance(OkHttpClient.class);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    DeviceInfo deviceInfo = targetScope.getInstance(DeviceInfo.class);
    // This String lookup needs the qualifier name, because a named binding is kept apart from an
    // unqualified String binding and would not match it.
    String appLaunchName = targetScope.getInstance(String.class, "fr.m6.m6replay.common.inject.annotation.ApplaunchName");
    return new CustomizerServer(apiClient,configStore,deviceInfo,appLaunchName);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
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
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }
}
