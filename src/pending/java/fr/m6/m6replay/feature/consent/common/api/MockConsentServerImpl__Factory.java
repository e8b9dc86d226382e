/*
 * Gives Toothpick a way to create MockConsentServerImpl, in the same package as
 * ConsentServerImpl__Factory, so a scope can be asked for either server class.
 */
package fr.m6.m6replay.feature.consent.common.api;

import toothpick.Factory;
import toothpick.Scope;

import consent.IxviZoRepository;

import consentconfig.ConsentConfigProvider;

/**
 * Creates a MockConsentServerImpl from IxviZoRepository and ConsentConfigProvider. Unlike
 * ConsentServerImpl, it takes no ConsentApiService or NetworkClient.
 */
public final class MockConsentServerImpl__Factory implements Factory<MockConsentServerImpl> {
  @Override
  public MockConsentServerImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The lookups run in sequence, so if resolving the IxviZoRepository throws, the
    // ConsentConfigProvider is never requested and no server is created.
    IxviZoRepository param1 = targetScope.getInstance(IxviZoRepository.class);
    ConsentConfigProvider param2 = targetScope.getInstance(ConsentConfigProvider.class);
    return new MockConsentServerImpl(param1,param2);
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
