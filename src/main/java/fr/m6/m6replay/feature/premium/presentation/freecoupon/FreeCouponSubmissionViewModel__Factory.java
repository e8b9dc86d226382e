/*
 * Builds the coupon submission view model from four scope lookups: the config store, the
 * submission text resources, the coupon exposure use case and the session source, passed in that
 * order.
 */
package fr.m6.m6replay.feature.premium.presentation.freecoupon;

import app.config.ConfigStore;
import app.premium.freecoupon.FreeCouponSubmissionResources;
import app.session.SessionSource;

import fr.m6.m6replay.feature.premium.domain.freecoupon.usecase.ExposeFreeCouponUseCase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory for the free coupon submission view model, which the coupon form's view model
 * factory asks for by name: a new view model on each request.
 */
public final class FreeCouponSubmissionViewModel__Factory implements Factory<FreeCouponSubmissionViewModel> {
  @Override
  public FreeCouponSubmissionViewModel createInstance(Scope scope) {
    // The target scope is the requesting scope itself, so all four lookups are resolved there.
    Scope targetScope = getTargetScope(scope);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    // The lookup is by the type FreeCouponSubmissionResources, so the scope's binding for that
    // type decides which object the view model gets.
    FreeCouponSubmissionResources resources = targetScope.getInstance(FreeCouponSubmissionResources.class);
    ExposeFreeCouponUseCase exposeFreeCouponUseCase = targetScope.getInstance(ExposeFreeCouponUseCase.class);
    SessionSource sessionSource = targetScope.getInstance(SessionSource.class);
    // Argument order follows the constructor: config, resources, use case, session.
    return new FreeCouponSubmissionViewModel(configStore, resources, exposeFreeCouponUseCase, sessionSource);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the argument unchanged leaves the view model unscoped; hasScopeAnnotation answers
    // false to match.
    return scope;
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

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
