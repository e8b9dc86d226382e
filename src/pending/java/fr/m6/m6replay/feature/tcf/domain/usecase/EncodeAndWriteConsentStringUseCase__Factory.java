/*
 * Creates EncodeAndWriteConsentStringUseCase for Toothpick by combining the TC string supplier
 * with EncodeTcStringUseCase, both from the requesting scope. Requesting it therefore also
 * resolves the encoder's own inputs: the app language code, the TCF config use case and
 * Base64Encoder. No flag is set, so each request builds a new use case.
 */
package fr.m6.m6replay.feature.tcf.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory for {@link fr.m6.m6replay.feature.tcf.domain.usecase.EncodeAndWriteConsentStringUseCase}.
 */
@SuppressWarnings("all")
public final class EncodeAndWriteConsentStringUseCase__Factory implements Factory<fr.m6.m6replay.feature.tcf.domain.usecase.EncodeAndWriteConsentStringUseCase> {
  @Override
  public fr.m6.m6replay.feature.tcf.domain.usecase.EncodeAndWriteConsentStringUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.feature.tcf.repository.TcStringSupplier tcStringSupplier = targetScope.getInstance(fr.m6.m6replay.feature.tcf.repository.TcStringSupplier.class);
    fr.m6.m6replay.feature.tcf.domain.usecase.EncodeTcStringUseCase encodeTcStringUseCase = targetScope.getInstance(fr.m6.m6replay.feature.tcf.domain.usecase.EncodeTcStringUseCase.class);
    // Only the supplier side of the TC string is a dependency here; the consumer is not.
    return new fr.m6.m6replay.feature.tcf.domain.usecase.EncodeAndWriteConsentStringUseCase(tcStringSupplier, encodeTcStringUseCase);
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
