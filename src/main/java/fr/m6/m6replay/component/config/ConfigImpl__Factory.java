/*
 * Toothpick factory that assembles ConfigImpl from three dependencies looked up in the caller's
 * scope: GetLocalAppLaunchUseCase, DeviceInfo and ConfigStateProvider.
 */
package fr.m6.m6replay.component.config;

import fr.m6.m6replay.component.config.domain.usecase.GetLocalAppLaunchUseCase;

import app.policy.DeviceInfo;

import app.config3.ConfigStateProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class ConfigImpl__Factory implements Factory<ConfigImpl> {

  @Override
  @SuppressWarnings("unchecked")
  public ConfigImpl createInstance(Scope scope) {
    GetLocalAppLaunchUseCase localAppLaunch;
    DeviceInfo appInfo;
    ConfigStateProvider configState;
    // The target scope is fetched once and reused for each lookup, so all three dependencies come
    // from the same scope.
    Scope targetScope = getTargetScope(scope);
    localAppLaunch = targetScope.getInstance(GetLocalAppLaunchUseCase.class);
    appInfo = targetScope.getInstance(DeviceInfo.class);
    configState = targetScope.getInstance(ConfigStateProvider.class);
    // The DeviceInfo lookup travels in a local named appInfo and is passed as the second
    // constructor argument.
    return new ConfigImpl(localAppLaunch, appInfo, configState);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    // All five annotation flags return false, so the factory asks Toothpick to cache nothing.
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
