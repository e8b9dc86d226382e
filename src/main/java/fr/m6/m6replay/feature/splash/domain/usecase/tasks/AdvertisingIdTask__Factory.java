/*
 * Assembles an AdvertisingIdTask from four collaborators resolved from the scope: device
 * information, a source and a storage for the advertising identifier, and an ExceptionCallback.
 * The task is constructed only after all four lookups succeed.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import advertising.AdvertisingIdSource;
import advertising.AdvertisingIdStorage;

import app.policy.DeviceInfo;

import toothpick.Factory;
import toothpick.Scope;

import app.events.ExceptionCallback;

public final class AdvertisingIdTask__Factory implements Factory<AdvertisingIdTask> {
  @Override
  public AdvertisingIdTask createInstance(Scope scope) {
    // getTargetScope is called once and its result reused, so each dependency comes from the same
    // scope.
    Scope targetScope = getTargetScope(scope);
    DeviceInfo deviceInfo = targetScope.getInstance(DeviceInfo.class);
    AdvertisingIdSource advertisingIdSource = targetScope.getInstance(AdvertisingIdSource.class);
    AdvertisingIdStorage advertisingIdStorage = targetScope.getInstance(AdvertisingIdStorage.class);
    ExceptionCallback exceptionCallback = targetScope.getInstance(ExceptionCallback.class);
    return new AdvertisingIdTask(deviceInfo, advertisingIdSource, advertisingIdStorage, exceptionCallback);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With every flag false, Toothpick does not reuse a built task between requests.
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
