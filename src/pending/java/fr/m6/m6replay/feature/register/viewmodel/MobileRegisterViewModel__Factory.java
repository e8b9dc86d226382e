/*
 * Toothpick factory for MobileRegisterViewModel. It resolves eleven dependencies out of one scope:
 * the social login, registration, login, field-saving and next-step use cases, the tagging plan,
 * an AuthenticationRepository, a GigyaManager and a Config. It then passes them to the view
 * model's constructor in a fixed order.
 */
package fr.m6.m6replay.feature.register.viewmodel;

import com.sollevia.gigya.GigyaManager;

import fr.m6.m6replay.analytics.feature.AccountTaggingPlan;
import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.feature.account.usecase.GetAccountNextStepUseCase;
import fr.m6.m6replay.feature.login.usecase.LoginUseCase;
import fr.m6.m6replay.feature.login.usecase.SocialLoginUseCase;
import app.premium.subscription.AuthenticationRepository;
import fr.m6.m6replay.feature.profile.usecase.GetAvailableSocialLoginProvidersUseCase;
import fr.m6.m6replay.feature.profile.usecase.GetCombinedProfileFieldsByScreenUseCase;
import fr.m6.m6replay.feature.profile.usecase.SaveFieldsUseCase;
import fr.m6.m6replay.feature.register.usecase.RegisterUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class MobileRegisterViewModel__Factory implements Factory<fr.m6.m6replay.feature.register.viewmodel.MobileRegisterViewModel> {
  
  public MobileRegisterViewModel createInstance(Scope scope) {
    // Reassigning scope once means all eleven lookups below use the same target scope.
    scope = getTargetScope(scope);
    SocialLoginUseCase socialLoginUseCase = scope.getInstance(SocialLoginUseCase.class);
    GetAvailableSocialLoginProvidersUseCase getAvailableSocialLoginProvidersUseCase = scope.getInstance(GetAvailableSocialLoginProvidersUseCase.class);
    GetAccountNextStepUseCase getAccountNextStepUseCase = scope.getInstance(GetAccountNextStepUseCase.class);
    AccountTaggingPlan accountTaggingPlan = scope.getInstance(AccountTaggingPlan.class);
    // The AuthenticationRepository is held in a variable named premiumAuthenticationStrategy and
    // goes to the constructor as the fifth argument.
    AuthenticationRepository premiumAuthenticationStrategy = scope.getInstance(AuthenticationRepository.class);
    SaveFieldsUseCase saveFieldsUseCase = scope.getInstance(SaveFieldsUseCase.class);
    RegisterUseCase registerUseCase = scope.getInstance(RegisterUseCase.class);
    LoginUseCase loginUseCase = scope.getInstance(LoginUseCase.class);
    GetCombinedProfileFieldsByScreenUseCase getCombinedProfileFieldsByScreenUseCase = scope.getInstance(GetCombinedProfileFieldsByScreenUseCase.class);
    GigyaManager gigyaManager = scope.getInstance(GigyaManager.class);
    Config config = scope.getInstance(Config.class);
    // Every lookup completes before construction, so the view model is built only after all eleven
    // dependencies are in hand, and the argument order must follow the constructor's parameter
    // order.
    return new fr.m6.m6replay.feature.register.viewmodel.MobileRegisterViewModel(socialLoginUseCase, getAvailableSocialLoginProvidersUseCase, getAccountNextStepUseCase, accountTaggingPlan, premiumAuthenticationStrategy, saveFieldsUseCase, registerUseCase, loginUseCase, getCombinedProfileFieldsByScreenUseCase, gigyaManager, config);
  }
  
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
  
  /**
   * All flags are false, so the view model is not cached and each request builds a new one.
   */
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
  
  public boolean hasScopeAnnotation() {
    return false;
  }
}
