/*
 * Assembles TcfStateManager for Toothpick from eleven collaborators resolved in the requesting
 * scope. They cover decoding, fetching the vendor list, reading and updating device consent, the
 * initial state factory, and encoding and writing the consent string. They also include the
 * consentable SDK supplier and consumer, the TC string consumer, the device consent manager
 * producer and the error management mode. The factories shown in this package for several of these
 * set no singleton flag, so each request for the manager builds a new tree of those use cases. The
 * manager itself is unscoped as well.
 */
package fr.m6.m6replay.feature.tcf.domain;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory for {@link fr.m6.m6replay.feature.tcf.domain.TcfStateManager}.
 */
@SuppressWarnings("all")
public final class TcfStateManager__Factory implements Factory<fr.m6.m6replay.feature.tcf.domain.TcfStateManager> {
  @Override
  public fr.m6.m6replay.feature.tcf.domain.TcfStateManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.feature.tcf.domain.usecase.DecodeTcStringUseCase decodeTcStringUseCase = targetScope.getInstance(fr.m6.m6replay.feature.tcf.domain.usecase.DecodeTcStringUseCase.class);
    fr.m6.m6replay.feature.tcf.domain.usecase.GetTcfGlobalVendorListUseCase getTcfGlobalVendorListUseCase = targetScope.getInstance(fr.m6.m6replay.feature.tcf.domain.usecase.GetTcfGlobalVendorListUseCase.class);
    fr.m6.m6replay.feature.gdpr.usecase.GetDeviceConsentUseCase getDeviceConsentUseCase = targetScope.getInstance(fr.m6.m6replay.feature.gdpr.usecase.GetDeviceConsentUseCase.class);
    fr.m6.m6replay.feature.gdpr.usecase.UpdateDeviceConsentUseCase updateDeviceConsentUseCase = targetScope.getInstance(fr.m6.m6replay.feature.gdpr.usecase.UpdateDeviceConsentUseCase.class);
    fr.m6.m6replay.feature.tcf.domain.usecase.InitialTcfStateFactory initialTcfStateFactory = targetScope.getInstance(fr.m6.m6replay.feature.tcf.domain.usecase.InitialTcfStateFactory.class);
    fr.m6.m6replay.feature.tcf.domain.usecase.EncodeAndWriteConsentStringUseCase encodeAndWriteConsentStringUseCase = targetScope.getInstance(fr.m6.m6replay.feature.tcf.domain.usecase.EncodeAndWriteConsentStringUseCase.class);
    fr.m6.m6replay.feature.tcf.repository.consentablesdk.ConsentableSdksSupplier consentableSdksSupplier = targetScope.getInstance(fr.m6.m6replay.feature.tcf.repository.consentablesdk.ConsentableSdksSupplier.class);
    fr.m6.m6replay.feature.tcf.repository.consentablesdk.ConsentableSdksConsumer consentableSdksConsumer = targetScope.getInstance(fr.m6.m6replay.feature.tcf.repository.consentablesdk.ConsentableSdksConsumer.class);
    fr.m6.m6replay.feature.tcf.repository.TcStringConsumer tcStringConsumer = targetScope.getInstance(fr.m6.m6replay.feature.tcf.repository.TcStringConsumer.class);
    fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManagerProducer deviceConsentManagerProducer = targetScope.getInstance(fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManagerProducer.class);
    fr.m6.m6replay.feature.tcf.domain.model.TcfErrorManagementMode tcfErrorManagementMode = targetScope.getInstance(fr.m6.m6replay.feature.tcf.domain.model.TcfErrorManagementMode.class);
    // Arguments follow the constructor's parameter order, with the consentable SDK supplier before
    // its consumer. Only the TC string consumer is passed, whereas DefaultIsTcfConsentSetUseCase
    // takes both the consumer and the supplier.
    return new fr.m6.m6replay.feature.tcf.domain.TcfStateManager(decodeTcStringUseCase, getTcfGlobalVendorListUseCase, getDeviceConsentUseCase, updateDeviceConsentUseCase, initialTcfStateFactory, encodeAndWriteConsentStringUseCase, consentableSdksSupplier, consentableSdksConsumer, tcStringConsumer, deviceConsentManagerProducer, tcfErrorManagementMode);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the caller's scope means a manager requested from a child scope resolves its
    // collaborators from that child first.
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
