/*
 * Builds GetDeviceConsentUseCase for Toothpick from four dependencies of the requesting scope: the
 * ConsentServer, AppManager, FilterDeviceConsentUseCase and DeviceConsentManagerProducer. They are
 * resolved in that order and passed to the constructor in the same order. It combines the server
 * inputs that UpdateDeviceConsentUseCase takes with the filter that GetDefaultDeviceConsentUseCase
 * takes.
 */
package fr.m6.m6replay.feature.gdpr.usecase;

import fr.m6.m6replay.feature.gdpr.api.ConsentServer;
import fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManagerProducer;

import toothpick.Factory;
import toothpick.Scope;

public final class GetDeviceConsentUseCase__Factory implements Factory<GetDeviceConsentUseCase> {
  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public GetDeviceConsentUseCase createInstance(Scope scope) {
    Scope toothpickScope = getTargetScope(scope);
    // ConsentServer is requested by type, so whatever object the scope supplies for that type is
    // what gets injected.
    ConsentServer consentServer = toothpickScope.getInstance(ConsentServer.class);
    fr.m6.m6replay.manager.AppManager appManager = toothpickScope.getInstance(fr.m6.m6replay.manager.AppManager.class);
    FilterDeviceConsentUseCase filterDeviceConsentUseCase = toothpickScope.getInstance(FilterDeviceConsentUseCase.class);
    DeviceConsentManagerProducer deviceConsentManagerProducer = toothpickScope.getInstance(DeviceConsentManagerProducer.class);
    return new GetDeviceConsentUseCase(consentServer, appManager, filterDeviceConsentUseCase, deviceConsentManagerProducer);
  }

  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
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
