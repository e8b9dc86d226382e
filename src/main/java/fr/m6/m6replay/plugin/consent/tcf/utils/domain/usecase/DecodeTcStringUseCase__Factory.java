/*
 * Builds a DecodeTcStringUseCase for Toothpick by taking a Base64Decoder from the scope it is
 * given and passing it to the constructor. Every annotation flag reports false and the target
 * scope is the caller's own, so each call creates a new use case.
 */
package fr.m6.m6replay.plugin.consent.tcf.utils.domain.usecase;

import com.iabtcf.decoder.base64.Base64Decoder;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory that builds the use case around a Base64Decoder taken from the given scope.
 */
public final class DecodeTcStringUseCase__Factory implements Factory<DecodeTcStringUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public DecodeTcStringUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The decoder comes from the same scope the use case is built in, because getTargetScope
    // returns its argument unchanged.
    Base64Decoder base64Decoder = targetScope.getInstance(Base64Decoder.class);
    return new DecodeTcStringUseCase(base64Decoder);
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
