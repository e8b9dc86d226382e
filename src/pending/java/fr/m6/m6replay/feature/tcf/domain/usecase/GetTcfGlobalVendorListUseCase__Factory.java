/*
 * Creates GetTcfGlobalVendorListUseCase for Toothpick from the app language code and TcfServer.
 * TcfServer's factory targets the root scope and sets the singleton and scope flags, so every
 * vendor list use case made here shares one server. The use case itself is rebuilt on each
 * request.
 */
package fr.m6.m6replay.feature.tcf.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory for {@link fr.m6.m6replay.feature.tcf.domain.usecase.GetTcfGlobalVendorListUseCase}.
 */
@SuppressWarnings("all")
public final class GetTcfGlobalVendorListUseCase__Factory implements Factory<fr.m6.m6replay.feature.tcf.domain.usecase.GetTcfGlobalVendorListUseCase> {
  @Override
  public fr.m6.m6replay.feature.tcf.domain.usecase.GetTcfGlobalVendorListUseCase createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This qualifier name matches the one used in EncodeTcStringUseCase__Factory, so both use
    // cases receive the same language code binding.
    java.lang.String appLanguageCode = targetScope.getInstance(java.lang.String.class, "fr.m6.m6replay.common.inject.annotation.AppLanguageCode");
    fr.m6.m6replay.feature.tcf.api.TcfServer tcfServer = targetScope.getInstance(fr.m6.m6replay.feature.tcf.api.TcfServer.class);
    return new fr.m6.m6replay.feature.tcf.domain.usecase.GetTcfGlobalVendorListUseCase(appLanguageCode, tcfServer);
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
