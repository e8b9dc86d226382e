/*
 * Creates GetSdkConsentUseCase for Toothpick by resolving four collaborators from the requesting
 * scope: the device consent manager, the consentable SDK consumer, the consent mode use case and
 * the consentable SDK config use case. They are passed to the constructor in that order. Every
 * annotation flag returns false, so Toothpick neither caches the result nor ties it to a scope,
 * and each injection point gets a new instance.
 */
package fr.m6.m6replay.feature.tcf.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory for {@link fr.m6.m6replay.feature.tcf.domain.usecase.GetSdkConsentUseCase}.
 */
@SuppressWarnings("all")
public final class GetSdkConsentUseCase__Factory implements Factory<fr.m6.m6replay.feature.tcf.domain.usecase.GetSdkConsentUseCase> {
  /**
   * Each getInstance call can build its dependency through that type's own factory, so this one
   * call may construct a chain of objects. A dependency the scope cannot supply stops construction
   * here.
   */
  @Override
  public fr.m6.m6replay.feature.tcf.domain.usecase.GetSdkConsentUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManager deviceConsentManager = targetScope.getInstance(fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManager.class);
    fr.m6.m6replay.feature.tcf.repository.consentablesdk.ConsentableSdksConsumer consentableSdksConsumer = targetScope.getInstance(fr.m6.m6replay.feature.tcf.repository.consentablesdk.ConsentableSdksConsumer.class);
    fr.m6.m6replay.feature.gdpr.usecase.GetConsentModeUseCase getConsentModeUseCase = targetScope.getInstance(fr.m6.m6replay.feature.gdpr.usecase.GetConsentModeUseCase.class);
    fr.m6.m6replay.feature.tcf.domain.usecase.GetConsentableSdksConfigUseCase getConsentableSdksConfigUseCase = targetScope.getInstance(fr.m6.m6replay.feature.tcf.domain.usecase.GetConsentableSdksConfigUseCase.class);
    return new fr.m6.m6replay.feature.tcf.domain.usecase.GetSdkConsentUseCase(deviceConsentManager, consentableSdksConsumer, getConsentModeUseCase, getConsentableSdksConfigUseCase);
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
