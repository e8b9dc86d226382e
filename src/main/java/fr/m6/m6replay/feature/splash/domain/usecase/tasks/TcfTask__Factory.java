/*
 * Builds a TcfTask for Toothpick from three dependencies resolved in the requesting scope:
 * GetDeviceConsentUseCase, IsTcfConsentSetUseCase and DeviceConsentManager. Each flag below
 * returns false, so the task is recreated on every request rather than cached as a singleton or
 * tied to a named scope.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManager;
import fr.m6.m6replay.feature.gdpr.usecase.GetDeviceConsentUseCase;
import fr.m6.m6replay.feature.tcf.domain.usecase.IsTcfConsentSetUseCase;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class TcfTask__Factory implements Factory<TcfTask> {
  @Override
  public TcfTask createInstance(Scope scope) {
    // One target-scope lookup serves all three getInstance calls.
    Scope scope2 = getTargetScope(scope);
    GetDeviceConsentUseCase getDeviceConsentUseCase = scope2.getInstance(GetDeviceConsentUseCase.class);
    IsTcfConsentSetUseCase isTcfConsentSetUseCase = scope2.getInstance(IsTcfConsentSetUseCase.class);
    DeviceConsentManager deviceConsentManager = scope2.getInstance(DeviceConsentManager.class);
    // Arguments follow the constructor's parameter order; a failed lookup above stops construction
    // before this line.
    return new TcfTask(getDeviceConsentUseCase, isTcfConsentSetUseCase, deviceConsentManager);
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
