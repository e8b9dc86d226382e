/*
 * Builds a ConsentTask from three collaborators resolved from the requesting scope: a consent
 * storage, a consent config provider and a default-device-consent use case. They are fetched in
 * constructor parameter order, and a failed lookup stops creation before the constructor runs.
 * Every annotation flag is false, so Toothpick caches no task and a new one is built on each call.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import consent.ConsentStorage;
import consentconfig.ConsentConfigProvider;

import fr.m6.m6replay.feature.consent.common.usecase.GetDefaultDeviceConsentUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class ConsentTask__Factory implements Factory<ConsentTask> {
  @Override
  public ConsentTask createInstance(Scope scope) {
    // The target scope is the requesting scope itself, returned unchanged by getTargetScope.
    Scope targetScope = getTargetScope(scope);
    ConsentStorage consentStorage = targetScope.getInstance(ConsentStorage.class);
    ConsentConfigProvider consentConfigProvider = targetScope.getInstance(ConsentConfigProvider.class);
    GetDefaultDeviceConsentUseCase getDefaultDeviceConsentUseCase = targetScope.getInstance(GetDefaultDeviceConsentUseCase.class);
    return new ConsentTask(consentStorage, consentConfigProvider, getDefaultDeviceConsentUseCase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
