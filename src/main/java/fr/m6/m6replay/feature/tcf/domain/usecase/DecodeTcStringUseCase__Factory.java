/*
 * Builds DecodeTcStringUseCase instances for the Toothpick injector. createInstance takes the one
 * Base64Decoder dependency from the scope that getTargetScope picks and passes it to the
 * constructor. Every annotation flag returns false, so Toothpick keeps the result in no scope and
 * makes a new instance on each request.
 */
package fr.m6.m6replay.feature.tcf.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory for {@link fr.m6.m6replay.feature.tcf.domain.usecase.DecodeTcStringUseCase}.
 */
@SuppressWarnings("all")
public final class DecodeTcStringUseCase__Factory implements Factory<fr.m6.m6replay.feature.tcf.domain.usecase.DecodeTcStringUseCase> {
  @Override
  public fr.m6.m6replay.feature.tcf.domain.usecase.DecodeTcStringUseCase createInstance(Scope scope) {
    // Dependencies are looked up in the requesting scope itself, because getTargetScope returns it
    // unchanged.
    Scope targetScope = getTargetScope(scope);
    com.iabtcf.decoder.base64.Base64Decoder base64Decoder = targetScope.getInstance(com.iabtcf.decoder.base64.Base64Decoder.class);
    return new fr.m6.m6replay.feature.tcf.domain.usecase.DecodeTcStringUseCase(base64Decoder);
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
