/*
 * Creates an EncodeTcStringUseCase from the app language code, the TCF config use case and an
 * Encoder, all looked up in the requesting scope, with nothing cached.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase;

import app.encoding.Encoder;

import toothpick.Factory;
import toothpick.Scope;

public final class EncodeTcStringUseCase__Factory implements Factory<EncodeTcStringUseCase> {
  @Override
  public EncodeTcStringUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The language code is a String, so it is found by the qualifier name rather than by type, and
    // a binding under exactly that name must exist in this scope or an ancestor.
    return new EncodeTcStringUseCase(targetScope.getInstance(String.class, "fr.m6.m6replay.common.inject.annotation.AppLanguageCode"), targetScope.getInstance(GetTcfConfigUseCase.class), targetScope.getInstance(Encoder.class));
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
