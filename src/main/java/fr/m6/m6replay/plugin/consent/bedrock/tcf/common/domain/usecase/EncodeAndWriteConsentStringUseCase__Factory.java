/*
 * Creates an EncodeAndWriteConsentStringUseCase from the AdConsumer and EncodeTcStringUseCase
 * visible in the requesting scope. No caching flag is set, so each injection builds a fresh one.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase;

import ads.provider.AdConsumer;

import toothpick.Factory;
import toothpick.Scope;

public final class EncodeAndWriteConsentStringUseCase__Factory implements Factory<EncodeAndWriteConsentStringUseCase> {
  @Override
  public EncodeAndWriteConsentStringUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // EncodeTcStringUseCase comes from its own unscoped factory, which in turn needs the app
    // language code, GetTcfConfigUseCase and an Encoder in this scope.
    return new EncodeAndWriteConsentStringUseCase(targetScope.getInstance(AdConsumer.class), targetScope.getInstance(EncodeTcStringUseCase.class));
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
