/*
 * Builds EncodeTcStringUseCase for Toothpick from three dependencies taken from the requesting
 * scope: the app language code, the TCF config use case and a Base64Encoder. No annotation flag is
 * set, so each request produces a new instance that no scope keeps.
 */
package fr.m6.m6replay.feature.tcf.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory for {@link fr.m6.m6replay.feature.tcf.domain.usecase.EncodeTcStringUseCase}.
 */
@SuppressWarnings("all")
public final class EncodeTcStringUseCase__Factory implements Factory<fr.m6.m6replay.feature.tcf.domain.usecase.EncodeTcStringUseCase> {
  @Override
  public fr.m6.m6replay.feature.tcf.domain.usecase.EncodeTcStringUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // A bare String type would be ambiguous, so the lookup uses the type together with the
    // AppLanguageCode qualifier name. The binding must be registered under exactly that name for
    // this lookup to find it.
    java.lang.String appLanguageCode = targetScope.getInstance(java.lang.String.class, "fr.m6.m6replay.common.inject.annotation.AppLanguageCode");
    fr.m6.m6replay.feature.tcf.domain.usecase.GetTcfConfigUseCase getTcfConfigUseCase = targetScope.getInstance(fr.m6.m6replay.feature.tcf.domain.usecase.GetTcfConfigUseCase.class);
    com.iabtcf.encoder.base64.Base64Encoder base64Encoder = targetScope.getInstance(com.iabtcf.encoder.base64.Base64Encoder.class);
    return new fr.m6.m6replay.feature.tcf.domain.usecase.EncodeTcStringUseCase(appLanguageCode, getTcfConfigUseCase, base64Encoder);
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
