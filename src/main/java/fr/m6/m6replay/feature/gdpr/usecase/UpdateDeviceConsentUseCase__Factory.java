/*
 * Builds UpdateDeviceConsentUseCase from the ConsentServer, AppManager and
 * DeviceConsentManagerProducer of the requesting scope, resolved in that order.
 * AcceptAllDeviceConsentUseCase and RejectAllDeviceConsentUseCase both take this use case, so
 * their factories run this one. Because no flag is set, each of them gets its own instance.
 */
package fr.m6.m6replay.feature.gdpr.usecase;

import fr.m6.m6replay.feature.gdpr.api.ConsentServer;
import fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManagerProducer;

import toothpick.Factory;
import toothpick.Scope;

public final class UpdateDeviceConsentUseCase__Factory implements Factory<UpdateDeviceConsentUseCase> {
  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public UpdateDeviceConsentUseCase createInstance(Scope scope) {
    Scope toothpickScope = getTargetScope(scope);
    // These are the same dependency types as GetDeviceConsentUseCase, minus the filter.
    ConsentServer consentServer = toothpickScope.getInstance(ConsentServer.class);
    fr.m6.m6replay.manager.AppManager appManager = toothpickScope.getInstance(fr.m6.m6replay.manager.AppManager.class);
    DeviceConsentManagerProducer deviceConsentManagerProducer = toothpickScope.getInstance(DeviceConsentManagerProducer.class);
    return new UpdateDeviceConsentUseCase(consentServer, appManager, deviceConsentManagerProducer);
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
