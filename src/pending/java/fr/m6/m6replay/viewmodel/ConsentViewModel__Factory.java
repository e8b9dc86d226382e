/*
 * A Toothpick factory that builds a ConsentViewModel. createInstance resolves the target scope,
 * asks it for the config, the consent resource manager and three consent use cases, and passes
 * them to the constructor in that order. The target scope is the scope passed in, and every
 * annotation query answers false. So each call builds a new, unscoped instance that is neither
 * kept as a singleton nor marked releasable.
 */
package fr.m6.m6replay.viewmodel;

import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.feature.gdpr.ConsentResourceManager;
import fr.m6.m6replay.feature.gdpr.usecase.AcceptAllDeviceConsentUseCase;
import fr.m6.m6replay.feature.gdpr.usecase.RejectAllDeviceConsentUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class ConsentViewModel__Factory implements Factory<ConsentViewModel> {
  @Override
  public ConsentViewModel createInstance(Scope scope) {
    scope = getTargetScope(scope);
    Config config = scope.getInstance(Config.class);
    ConsentResourceManager consentResourceManager = scope.getInstance(ConsentResourceManager.class);
    IsDeviceConsentDeeplinkUseCase isDeviceConsentUseCase = scope.getInstance(IsDeviceConsentDeeplinkUseCase.class);
    AcceptAllDeviceConsentUseCase acceptAllDeviceConsentUseCase = scope.getInstance(AcceptAllDeviceConsentUseCase.class);
    RejectAllDeviceConsentUseCase rejectAllDeviceConsentUseCase = scope.getInstance(RejectAllDeviceConsentUseCase.class);
    return new ConsentViewModel(config, consentResourceManager, isDeviceConsentUseCase, acceptAllDeviceConsentUseCase, rejectAllDeviceConsentUseCase);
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
