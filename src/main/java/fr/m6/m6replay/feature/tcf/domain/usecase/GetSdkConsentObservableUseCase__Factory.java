/*
 * Creates GetSdkConsentObservableUseCase for Toothpick from five collaborators fetched from the
 * requesting scope. They are the device consent manager, the consentable SDK consumer, the consent
 * mode use case, the consentable SDK config use case and the app Config. The config use case also
 * takes a Config when its own factory in this package builds it, so the same scope binding reaches
 * this object by two paths. Every annotation flag is false, so instances are never shared between
 * requests.
 */
package fr.m6.m6replay.feature.tcf.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory for {@link fr.m6.m6replay.feature.tcf.domain.usecase.GetSdkConsentObservableUseCase}.
 */
@SuppressWarnings("all")
public final class GetSdkConsentObservableUseCase__Factory implements Factory<fr.m6.m6replay.feature.tcf.domain.usecase.GetSdkConsentObservableUseCase> {
  @Override
  public fr.m6.m6replay.feature.tcf.domain.usecase.GetSdkConsentObservableUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManager deviceConsentManager = targetScope.getInstance(fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManager.class);
    fr.m6.m6replay.feature.tcf.repository.consentablesdk.ConsentableSdksConsumer consentableSdksConsumer = targetScope.getInstance(fr.m6.m6replay.feature.tcf.repository.consentablesdk.ConsentableSdksConsumer.class);
    fr.m6.m6replay.feature.gdpr.usecase.GetConsentModeUseCase getConsentModeUseCase = targetScope.getInstance(fr.m6.m6replay.feature.gdpr.usecase.GetConsentModeUseCase.class);
    fr.m6.m6replay.feature.tcf.domain.usecase.GetConsentableSdksConfigUseCase getConsentableSdksConfigUseCase = targetScope.getInstance(fr.m6.m6replay.feature.tcf.domain.usecase.GetConsentableSdksConfigUseCase.class);
    fr.m6.m6replay.component.config.Config config = targetScope.getInstance(fr.m6.m6replay.component.config.Config.class);
    // The dependency list is the same as in GetSdkConsentUseCase__Factory, with Config added as
    // the last constructor argument.
    return new fr.m6.m6replay.feature.tcf.domain.usecase.GetSdkConsentObservableUseCase(deviceConsentManager, consentableSdksConsumer, getConsentModeUseCase, getConsentableSdksConfigUseCase, config);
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
