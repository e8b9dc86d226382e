/*
 * Builds DefaultIsTcfConsentSetUseCase for Toothpick by fetching seven collaborators from the
 * requesting scope and passing them to the constructor in a fixed order. They are the app TCF
 * config, the device consent check, the TC string consumer and supplier, the clock, the TC string
 * decoder and the consentable SDK consumer. The decoder is the type that
 * DecodeTcStringUseCase__Factory in this package produces. All annotation flags are false, so each
 * request yields a new instance that no scope keeps.
 */
package fr.m6.m6replay.feature.tcf.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory for {@link fr.m6.m6replay.feature.tcf.domain.usecase.DefaultIsTcfConsentSetUseCase}.
 */
@SuppressWarnings("all")
public final class DefaultIsTcfConsentSetUseCase__Factory implements Factory<fr.m6.m6replay.feature.tcf.domain.usecase.DefaultIsTcfConsentSetUseCase> {
  @Override
  public fr.m6.m6replay.feature.tcf.domain.usecase.DefaultIsTcfConsentSetUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.feature.tcf.model.TcfAppConfig tcfAppConfig = targetScope.getInstance(fr.m6.m6replay.feature.tcf.model.TcfAppConfig.class);
    fr.m6.m6replay.feature.gdpr.usecase.IsDeviceConsentSetUseCase isDeviceConsentSetUseCase = targetScope.getInstance(fr.m6.m6replay.feature.gdpr.usecase.IsDeviceConsentSetUseCase.class);
    fr.m6.m6replay.feature.tcf.repository.TcStringConsumer tcStringConsumer = targetScope.getInstance(fr.m6.m6replay.feature.tcf.repository.TcStringConsumer.class);
    fr.m6.m6replay.feature.tcf.repository.TcStringSupplier tcStringSupplier = targetScope.getInstance(fr.m6.m6replay.feature.tcf.repository.TcStringSupplier.class);
    fr.m6.m6replay.feature.time.api.ClockRepository clockRepository = targetScope.getInstance(fr.m6.m6replay.feature.time.api.ClockRepository.class);
    fr.m6.m6replay.feature.tcf.domain.usecase.DecodeTcStringUseCase decodeTcStringUseCase = targetScope.getInstance(fr.m6.m6replay.feature.tcf.domain.usecase.DecodeTcStringUseCase.class);
    fr.m6.m6replay.feature.tcf.repository.consentablesdk.ConsentableSdksConsumer consentableSdksConsumer = targetScope.getInstance(fr.m6.m6replay.feature.tcf.repository.consentablesdk.ConsentableSdksConsumer.class);
    // The argument order must match the constructor's parameter list. The TC string consumer and
    // supplier are distinct types, as are the two consumers, so swapping two of them fails to
    // compile rather than silently mixing them up.
    return new fr.m6.m6replay.feature.tcf.domain.usecase.DefaultIsTcfConsentSetUseCase(tcfAppConfig, isDeviceConsentSetUseCase, tcStringConsumer, tcStringSupplier, clockRepository, decodeTcStringUseCase, consentableSdksConsumer);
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
