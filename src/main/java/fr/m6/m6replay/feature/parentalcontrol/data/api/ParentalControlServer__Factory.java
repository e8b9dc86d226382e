/*
 * Builds ParentalControlServer from an OkHttpClient, a ConfigStore and a DeviceInfo resolved in
 * the root scope. The scope and singleton flags make Toothpick keep one server there, so
 * CheckParentalCodeUseCase and GetParentalControlUseCase both receive that shared instance when
 * they ask for it.
 */
package fr.m6.m6replay.feature.parentalcontrol.data.api;

import app.config.ConfigStore;

import app.policy.DeviceInfo;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final class ParentalControlServer__Factory implements Factory<ParentalControlServer> {
  @Override
  public ParentalControlServer createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // Arguments follow this constructor's order (client, configuration, device), which differs
    // from the order NorreMexServer takes.
    OkHttpClient apiClient = parentScope.getInstance(OkHttpClient.class);
    ConfigStore configStore = parentScope.getInstance(ConfigStore.class);
    DeviceInfo deviceInfo = parentScope.getInstance(DeviceInfo.class);
    return new ParentalControlServer(apiClient, configStore, deviceInfo);
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }
}
