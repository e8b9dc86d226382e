/*
 * Creates a TcfConsentToDeviceConsentMapper for Toothpick by resolving its five collaborators from
 * the requesting scope: two TCF use cases from this plugin, two device-consent use cases and the
 * DeviceConsentStore. Every annotation flag is false, so each createInstance call yields a new
 * mapper.
 */
package fr.m6.m6replay.plugin.consent.tcf.utils.domain.mapper;

import app.consent.device.DeviceConsentStore;

import com.obnomex.feature.consent.device.domain.usecase.FilterDeviceConsentUseCase;
import com.obnomex.feature.consent.device.domain.usecase.GetDefaultDeviceConsentUseCase;

import fr.m6.m6replay.plugin.consent.tcf.utils.domain.usecase.DecodeTcStringUseCase;
import fr.m6.m6replay.plugin.consent.tcf.utils.domain.usecase.GetConsentDetailsFromPurposeIdsUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class TcfConsentToDeviceConsentMapper__Factory implements Factory<TcfConsentToDeviceConsentMapper> {
  @Override
  @SuppressWarnings("unchecked")
  public TcfConsentToDeviceConsentMapper createInstance(Scope scope) {
    // getTargetScope returns the scope unchanged, so all five lookups below run against the
    // caller's scope.
    Scope targetScope = getTargetScope(scope);
    DecodeTcStringUseCase decodeTcStringUseCase = targetScope.getInstance(DecodeTcStringUseCase.class);
    GetDefaultDeviceConsentUseCase getDefaultDeviceConsentUseCase = targetScope.getInstance(GetDefaultDeviceConsentUseCase.class);
    // Looked up by the DeviceConsentStore type even though the local is named consentManager.
    DeviceConsentStore consentManager = targetScope.getInstance(DeviceConsentStore.class);
    GetConsentDetailsFromPurposeIdsUseCase getConsentDetailsFromPurposeIdsUseCase = targetScope.getInstance(GetConsentDetailsFromPurposeIdsUseCase.class);
    FilterDeviceConsentUseCase filterDeviceConsentUseCase = targetScope.getInstance(FilterDeviceConsentUseCase.class);
    // Arguments go in the constructor's parameter order: the decode use case first and the filter
    // use case last.
    return new TcfConsentToDeviceConsentMapper(decodeTcStringUseCase, getDefaultDeviceConsentUseCase, consentManager, getConsentDetailsFromPurposeIdsUseCase, filterDeviceConsentUseCase);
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
  public boolean hasProvidesReleasableAnnotation() {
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

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
