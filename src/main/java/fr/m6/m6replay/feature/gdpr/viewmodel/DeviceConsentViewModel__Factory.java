/*
 * Builds a DeviceConsentViewModel for Toothpick by resolving its four collaborators from the scope
 * it is given and passing them to the constructor. getTargetScope returns the caller's scope
 * unchanged, so lookups start in that scope. All annotation flags report false, so each
 * createInstance call yields a fresh view model rather than a cached one.
 */
package fr.m6.m6replay.feature.gdpr.viewmodel;

import toothpick.Factory;
import toothpick.Scope;

public final class DeviceConsentViewModel__Factory implements Factory<DeviceConsentViewModel> {
  @Override
  public DeviceConsentViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // All four lookups run before construction; if any dependency has no binding, getInstance
    // throws and no view model is created.
    fr.m6.m6replay.feature.gdpr.resource.DeviceConsentResourceManager deviceConsentResourceManager = targetScope.getInstance(fr.m6.m6replay.feature.gdpr.resource.DeviceConsentResourceManager.class);
    fr.m6.m6replay.feature.gdpr.usecase.GetDeviceConsentUseCase getDeviceConsentUseCase = targetScope.getInstance(fr.m6.m6replay.feature.gdpr.usecase.GetDeviceConsentUseCase.class);
    fr.m6.m6replay.feature.gdpr.usecase.UpdateDeviceConsentUseCase updateDeviceConsentUseCase = targetScope.getInstance(fr.m6.m6replay.feature.gdpr.usecase.UpdateDeviceConsentUseCase.class);
    fr.m6.m6replay.feature.gdpr.usecase.GetDefaultDeviceConsentUseCase getDefaultDeviceConsentUseCase = targetScope.getInstance(fr.m6.m6replay.feature.gdpr.usecase.GetDefaultDeviceConsentUseCase.class);
    // Each dependency goes in as resolved, and the view model is returned without any member
    // injection.
    DeviceConsentViewModel deviceConsentViewModel = new DeviceConsentViewModel(deviceConsentResourceManager, getDeviceConsentUseCase, updateDeviceConsentUseCase, getDefaultDeviceConsentUseCase);
    return deviceConsentViewModel;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
