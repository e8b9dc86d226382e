/*
 * Assembles a MobileLoginViewModel from seven dependencies: social login, available social login
 * providers, account next step, field saving, account tagging, premium authentication strategy and
 * login. Each is fetched from the scope that getTargetScope returns, which is the caller's own,
 * and all are then passed to the constructor in the order fetched. No annotation flag is set, so
 * the factory never caches and every call returns a new view model.
 */
package fr.m6.m6replay.feature.login;

import toothpick.Factory;
import toothpick.Scope;

public final class MobileLoginViewModel__Factory implements Factory<MobileLoginViewModel> {
  @Override
  public MobileLoginViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Lookups run one at a time in this order; the first dependency without a binding stops
    // creation with the exception from getInstance.
    fr.m6.m6replay.feature.login.usecase.SocialLoginUseCase socialLoginUseCase = targetScope.getInstance(fr.m6.m6replay.feature.login.usecase.SocialLoginUseCase.class);
    fr.m6.m6replay.feature.profile.usecase.GetAvailableSocialLoginProvidersUseCase getAvailableSocialLoginProvidersUseCase = targetScope.getInstance(fr.m6.m6replay.feature.profile.usecase.GetAvailableSocialLoginProvidersUseCase.class);
    fr.m6.m6replay.feature.account.usecase.GetAccountNextStepUseCase getAccountNextStepUseCase = targetScope.getInstance(fr.m6.m6replay.feature.account.usecase.GetAccountNextStepUseCase.class);
    fr.m6.m6replay.feature.profile.usecase.SaveFieldsUseCase saveFieldsUseCase = targetScope.getInstance(fr.m6.m6replay.feature.profile.usecase.SaveFieldsUseCase.class);
    fr.m6.m6replay.analytics.feature.AccountTaggingPlan accountTaggingPlan = targetScope.getInstance(fr.m6.m6replay.analytics.feature.AccountTaggingPlan.class);
    fr.m6.m6replay.feature.premium.PremiumAuthenticationStrategy premiumAuthenticationStrategy = targetScope.getInstance(fr.m6.m6replay.feature.premium.PremiumAuthenticationStrategy.class);
    fr.m6.m6replay.feature.login.usecase.LoginUseCase loginUseCase = targetScope.getInstance(fr.m6.m6replay.feature.login.usecase.LoginUseCase.class);
    // Arguments go in the order they were resolved, which matches the constructor's parameter
    // list.
    MobileLoginViewModel mobileLoginViewModel = new MobileLoginViewModel(socialLoginUseCase, getAvailableSocialLoginProvidersUseCase, getAccountNextStepUseCase, saveFieldsUseCase, accountTaggingPlan, premiumAuthenticationStrategy, loginUseCase);
    return mobileLoginViewModel;
  }

  /**
   * Returning the same scope keeps all seven lookups above in the caller's scope rather than a
   * dedicated one.
   */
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
