/*
 * Toothpick factory that resolves the thirteen constructor dependencies of ConfigLoaderImpl from
 * the caller's scope and builds the loader. Building it also notifies the resolved ConfigListener,
 * because the ConfigLoaderImpl constructor calls notifyUpdate on it. No annotation flag is set, so
 * the factory itself asks Toothpick to keep no instance.
 */
package fr.m6.m6replay.component.config;

import fr.m6.m6replay.component.config.domain.usecase.GetDeviceCustomizerUseCase;
import fr.m6.m6replay.component.config.domain.usecase.GetLocalAppLaunchUseCase;
import fr.m6.m6replay.component.config.domain.usecase.GetProfileCustomizerUseCase;
import fr.m6.m6replay.component.config.domain.usecase.GetRemoteAppLaunchUseCase;
import fr.m6.m6replay.component.config.domain.usecase.GetUserCustomizerUseCase;
import fr.m6.m6replay.feature.profiles.domain.GetProfileUseCase;

import app.navigation.model.NavigationContextProvider;

import app.session.SessionSource;

import app.policy.DeviceInfo;

import app.config3.ConfigListener;
import app.config3.ConfigStateProvider;
import app.config3.ConfigUpdater;

import analytics.ConsentAnalytics;

import toothpick.Factory;
import toothpick.Scope;

public final class ConfigLoaderImpl__Factory implements Factory<ConfigLoaderImpl> {

  @Override
  @SuppressWarnings("unchecked")
  public ConfigLoaderImpl createInstance(Scope scope) {
    DeviceInfo appInfo;
    SessionSource session;
    NavigationContextProvider profileManager;
    GetLocalAppLaunchUseCase getLocalAppLaunch;
    GetRemoteAppLaunchUseCase getRemoteAppLaunch;
    GetDeviceCustomizerUseCase getDeviceCustomizer;
    GetUserCustomizerUseCase getUserCustomizer;
    GetProfileCustomizerUseCase getProfileCustomizer;
    GetProfileUseCase getProfile;
    ConfigUpdater configUpdater;
    ConfigStateProvider settings;
    ConfigListener configListener;
    ConsentAnalytics deviceInfo;
    // Resolved once so every lookup below uses the same scope.
    Scope targetScope = getTargetScope(scope);
    appInfo = targetScope.getInstance(DeviceInfo.class);
    session = targetScope.getInstance(SessionSource.class);
    profileManager = targetScope.getInstance(NavigationContextProvider.class);
    getLocalAppLaunch = targetScope.getInstance(GetLocalAppLaunchUseCase.class);
    getRemoteAppLaunch = targetScope.getInstance(GetRemoteAppLaunchUseCase.class);
    getDeviceCustomizer = targetScope.getInstance(GetDeviceCustomizerUseCase.class);
    getUserCustomizer = targetScope.getInstance(GetUserCustomizerUseCase.class);
    getProfileCustomizer = targetScope.getInstance(GetProfileCustomizerUseCase.class);
    getProfile = targetScope.getInstance(GetProfileUseCase.class);
    configUpdater = targetScope.getInstance(ConfigUpdater.class);
    settings = targetScope.getInstance(ConfigStateProvider.class);
    // The ConfigListener is used only during construction, where the loader passes itself to
    // notifyUpdate.
    configListener = targetScope.getInstance(ConfigListener.class);
    // The ConsentAnalytics instance fills the parameter named deviceInfo, which the loader uses to
    // read the device id.
    deviceInfo = targetScope.getInstance(ConsentAnalytics.class);
    // Each call creates a new loader, and each new loader notifies the listener again.
    return new ConfigLoaderImpl(appInfo, session, profileManager, getLocalAppLaunch, getRemoteAppLaunch, getDeviceCustomizer, getUserCustomizer, getProfileCustomizer, getProfile, configUpdater, settings, configListener, deviceInfo);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returns the given scope unchanged, so lookups happen in the caller's own scope.
    return scope;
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
  public boolean hasScopeAnnotation() {
    // False here means the factory ties the loader to no particular scope.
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
