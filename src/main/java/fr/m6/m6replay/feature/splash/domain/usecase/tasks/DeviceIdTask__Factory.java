/*
 * Creates a DeviceIdTask for Toothpick by resolving a GetFirebaseInstallIdUseCase and the
 * AppManager from the requesting scope before calling the constructor. Every flag reports false,
 * so no instance is cached and each request constructs a new task.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import fr.m6.m6replay.feature.identifier.GetFirebaseInstallIdUseCase;
import fr.m6.m6replay.manager.AppManager;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class DeviceIdTask__Factory implements Factory<DeviceIdTask> {
  @Override
  public DeviceIdTask createInstance(Scope scope) {
    // One target-scope lookup feeds both getInstance calls, which keeps the two dependencies in
    // the same scope.
    Scope scope2 = getTargetScope(scope);
    GetFirebaseInstallIdUseCase getFirebaseInstallIdUseCase = scope2.getInstance(GetFirebaseInstallIdUseCase.class);
    AppManager appManager = scope2.getInstance(AppManager.class);
    // A failure resolving either dependency aborts creation before this constructor runs.
    return new DeviceIdTask(getFirebaseInstallIdUseCase, appManager);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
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

}
