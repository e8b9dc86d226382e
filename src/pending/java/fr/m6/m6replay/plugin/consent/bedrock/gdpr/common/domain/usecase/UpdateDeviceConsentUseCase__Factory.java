/*
 * Lets Toothpick create an UpdateDeviceConsentUseCase, resolving its four collaborators from one
 * target scope and passing them to the constructor.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase;

import consent.ConsentStateStore;
import consent.ConsentConfigProvider;

import network.NetworkClient;

import toothpick.Factory;
import toothpick.Scope;

import account.IxviZoGateway;

public final class UpdateDeviceConsentUseCase__Factory implements Factory<UpdateDeviceConsentUseCase> {
  @Override
  public UpdateDeviceConsentUseCase createInstance(Scope scope) {
    // Dependencies are looked up in constructor order: IxviZoGateway, NetworkClient,
    // ConsentStateStore, then ConsentConfigProvider. The local names consentStateProvider and
    // consentConfig differ from their types, but they hold those same instances.
    Scope targetScope = getTargetScope(scope);
    IxviZoGateway ixviZoGateway = targetScope.getInstance(IxviZoGateway.class);
    NetworkClient networkClient = targetScope.getInstance(NetworkClient.class);
    ConsentStateStore consentStateProvider = targetScope.getInstance(ConsentStateStore.class);
    ConsentConfigProvider consentConfig = targetScope.getInstance(ConsentConfigProvider.class);
    return new UpdateDeviceConsentUseCase(ixviZoGateway, networkClient, consentStateProvider, consentConfig);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All flags return false, so this binding declares no singleton, releasable or scope annotation.
   */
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
