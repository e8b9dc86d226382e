/*
 * Builds a GetDeviceConsentUseCase by resolving its seven collaborators from the requesting scope:
 * form repository, initial state factory, TCF server, device consent store, decoder,
 * encode-and-write use case and device consent updater. All flags are false, so a new use case is
 * made on each injection.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase;

import app.consent.device.DeviceConsentStore;

import com.obnomex.feature.consent.device.domain.usecase.DefaultUpdateDeviceConsentUseCase;

import app.consent.shared.FormRepository;

import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.api.TcfServer;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.InitialTcfStateFactory;
import fr.m6.m6replay.plugin.consent.tcf.utils.domain.usecase.DecodeTcStringUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetDeviceConsentUseCase__Factory implements Factory<GetDeviceConsentUseCase> {
  @Override
  public GetDeviceConsentUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // TcfServer is the shared piece here: its factory targets the root scope and reports a
    // singleton annotation, so unless a scope binds TcfServer itself, use cases built in different
    // scopes get the same server while the other arguments are rebuilt or looked up per scope.
    return new GetDeviceConsentUseCase(targetScope.getInstance(FormRepository.class), targetScope.getInstance(InitialTcfStateFactory.class), targetScope.getInstance(TcfServer.class), targetScope.getInstance(DeviceConsentStore.class), targetScope.getInstance(DecodeTcStringUseCase.class), targetScope.getInstance(EncodeAndWriteConsentStringUseCase.class), targetScope.getInstance(DefaultUpdateDeviceConsentUseCase.class));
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
