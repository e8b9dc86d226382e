/*
 * Creates InitialTcfStateFactory for Toothpick by resolving two use cases from the requesting
 * scope: the TCF config one and the consentable SDK config one. The factories for both in this
 * package build them from Config. Every flag is false, so each request yields a new object that no
 * scope keeps or shares.
 */
package fr.m6.m6replay.feature.tcf.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory for {@link fr.m6.m6replay.feature.tcf.domain.usecase.InitialTcfStateFactory}.
 */
@SuppressWarnings("all")
public final class InitialTcfStateFactory__Factory implements Factory<fr.m6.m6replay.feature.tcf.domain.usecase.InitialTcfStateFactory> {
  @Override
  public fr.m6.m6replay.feature.tcf.domain.usecase.InitialTcfStateFactory createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.feature.tcf.domain.usecase.GetTcfConfigUseCase getTcfConfigUseCase = targetScope.getInstance(fr.m6.m6replay.feature.tcf.domain.usecase.GetTcfConfigUseCase.class);
    fr.m6.m6replay.feature.tcf.domain.usecase.GetConsentableSdksConfigUseCase getConsentableSdksConfigUseCase = targetScope.getInstance(fr.m6.m6replay.feature.tcf.domain.usecase.GetConsentableSdksConfigUseCase.class);
    // TcfStateManager__Factory requests this type by class, so each manager it builds receives a
    // new instance made here.
    return new fr.m6.m6replay.feature.tcf.domain.usecase.InitialTcfStateFactory(getTcfConfigUseCase, getConsentableSdksConfigUseCase);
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
