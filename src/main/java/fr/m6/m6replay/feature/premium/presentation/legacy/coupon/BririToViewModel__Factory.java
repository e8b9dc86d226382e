/*
 * Lets Toothpick construct BririToViewModel by pulling its constructor arguments out of the scope
 * it is asked from. createInstance resolves the scope, then looks up the config store, the
 * coupon-consuming use case, the replay listener and the account repository, and passes them on in
 * that order.
 */
package fr.m6.m6replay.feature.premium.presentation.legacy.coupon;

import app.account.AccountRepository;

import app.config.ConfigStore;

import fr.m6.m6replay.feature.premium.domain.freemium.usecase.ConsumeCouponCodeUseCase;

import app.listener.ReplayListener;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds BririToViewModel from four bindings found in the requesting scope. A new view model
 * is built on every call and nothing is cached.
 */
public final class BririToViewModel__Factory implements Factory<BririToViewModel> {
  @Override
  public BririToViewModel createInstance(Scope scope) {
    // getTargetScope returns its argument unchanged, so every lookup below runs against the
    // caller's scope and the scopes above it.
    Scope targetScope = getTargetScope(scope);
    ConfigStore parameterconfigService = targetScope.getInstance(ConfigStore.class);
    ConsumeCouponCodeUseCase parameterconsumeCouponUseCase = targetScope.getInstance(ConsumeCouponCodeUseCase.class);
    ReplayListener parametervideoGroupCache = targetScope.getInstance(ReplayListener.class);
    AccountRepository parameterauthManager = targetScope.getInstance(AccountRepository.class);
    // Arguments go in by position, so any change to the constructor's parameter list must be
    // mirrored here. If any lookup throws, no view model is built.
    return new BririToViewModel(parameterconfigService, parameterconsumeCouponUseCase, parametervideoGroupCache, parameterauthManager);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
}
