/*
 * Assembles a DeviceConsentTask from a StartupSource, a DeviceConsentStore and
 * GetDefaultDeviceConsentUseCase, all resolved from the scope passed to createInstance. The task
 * is rebuilt on every request because none of the annotation flags is set.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import app.consent.device.DeviceConsentStore;

import com.obnomex.feature.consent.device.domain.usecase.GetDefaultDeviceConsentUseCase;

import toothpick.Factory;
import toothpick.Scope;

import app.functions2.StartupSource;

public final class DeviceConsentTask__Factory implements Factory<DeviceConsentTask> {
  @Override
  public DeviceConsentTask createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The three lookups share one target scope, so all collaborators come from the same scope
    // chain.
    StartupSource startupSource = targetScope.getInstance(StartupSource.class);
    DeviceConsentStore deviceConsentStore = targetScope.getInstance(DeviceConsentStore.class);
    GetDefaultDeviceConsentUseCase getDefaultDeviceConsentUseCase = targetScope.getInstance(GetDefaultDeviceConsentUseCase.class);
    return new DeviceConsentTask(startupSource, deviceConsentStore, getDefaultDeviceConsentUseCase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Returning false for both provides flags and for the scope flags keeps Toothpick from reusing
   * an earlier instance.
   */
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
