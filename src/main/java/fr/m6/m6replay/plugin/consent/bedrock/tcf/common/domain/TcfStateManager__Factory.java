/*
 * Assembles a TcfStateManager by pulling ten collaborators from whatever scope asks for it: TC
 * string decoding, vendor list fetch, device consent read and update, initial state,
 * encode-and-write, ad provider, device consent store, screen action and consent analytics.
 * getTargetScope returns the scope unchanged and every flag is false, so the manager is rebuilt
 * per injection rather than shared.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain;

import ads.provider.AdProvider;

import analytics.ConsentAnalytics;

import app.functions2.ScreenAction;

import com.obnomex.feature.consent.device.domain.usecase.DefaultUpdateDeviceConsentUseCase;

import app.consent.device.DeviceConsentStore;

import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.EncodeAndWriteConsentStringUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.GetDeviceConsentUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.GetTcfGlobalVendorListUseCase;
import fr.m6.m6replay.plugin.consent.tcf.utils.domain.usecase.DecodeTcStringUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class TcfStateManager__Factory implements Factory<TcfStateManager> {
  @Override
  public TcfStateManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Arguments are positional and must follow the constructor's parameter order.
    // InitialTcfStateFactory and EncodeAndWriteConsentStringUseCase are resolved here and again
    // inside GetDeviceConsentUseCase, giving two separate instances of each.
    return new TcfStateManager(targetScope.getInstance(DecodeTcStringUseCase.class), targetScope.getInstance(GetTcfGlobalVendorListUseCase.class), targetScope.getInstance(GetDeviceConsentUseCase.class), targetScope.getInstance(DefaultUpdateDeviceConsentUseCase.class), targetScope.getInstance(InitialTcfStateFactory.class), targetScope.getInstance(EncodeAndWriteConsentStringUseCase.class), targetScope.getInstance(AdProvider.class), targetScope.getInstance(DeviceConsentStore.class), targetScope.getInstance(ScreenAction.class), targetScope.getInstance(ConsentAnalytics.class));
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
