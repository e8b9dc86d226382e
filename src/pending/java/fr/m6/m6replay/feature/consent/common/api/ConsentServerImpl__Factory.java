/*
 * Assembles a ConsentServerImpl from four collaborators resolved in the caller's scope: the
 * ConsentApiService, the AppConfig, a NetworkClient and a ConsentPayloadFactory. The four values
 * are passed by position, so their order must match the constructor's parameter list.
 */
package fr.m6.m6replay.feature.consent.common.api;

import fr.m6.m6replay.feature.gdpr.api.ConsentPayloadFactory;

import network.NetworkClient;

import api.ConsentApiService;

import toothpick.Factory;
import toothpick.Scope;

import config.AppConfig;

public final class ConsentServerImpl__Factory implements Factory<ConsentServerImpl> {
  @Override
  public ConsentServerImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ConsentApiService param1 = targetScope.getInstance(ConsentApiService.class);
    AppConfig param2 = targetScope.getInstance(AppConfig.class);
    NetworkClient param3 = targetScope.getInstance(NetworkClient.class);
    ConsentPayloadFactory param4 = targetScope.getInstance(ConsentPayloadFactory.class);
    return new ConsentServerImpl(param1,param2,param3,param4);
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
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
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
