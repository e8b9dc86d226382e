/*
 * Adapts the shared register view model to mobile account navigation by passing every constructor
 * dependency to the parent, except the social-login use case and the social-providers use case.
 * The next-step use case is a public property so that the social success consumer can call it to
 * pick where to go after a registration. The view model also exposes the social providers offered
 * for registration, fetched with the Register parameter. The two consumers in this package write
 * straight into its _state and _navigateTo.
 */
package fr.m6.m6replay.feature.register.viewmodel

import com.sollevia.gigya.GigyaManager

import fr.m6.m6replay.analytics.feature.AccountTaggingPlan
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.account.MobileAccountNavigation
import fr.m6.m6replay.feature.account.usecase.GetAccountNextStepUseCase
import fr.m6.m6replay.feature.login.usecase.LoginUseCase
import fr.m6.m6replay.feature.login.usecase.SocialLoginUseCase
import app.premium.subscription.AuthenticationRepository as PremiumAuthenticationStrategy
import fr.m6.m6replay.feature.profile.usecase.GetAvailableSocialLoginProvidersUseCase
import fr.m6.m6replay.feature.profile.usecase.GetCombinedProfileFieldsByScreenUseCase
import fr.m6.m6replay.feature.profile.usecase.SaveFieldsUseCase
import fr.m6.m6replay.feature.register.RegisterViewModel
import fr.m6.m6replay.feature.register.usecase.RegisterUseCase

class MobileRegisterViewModel(
    private val socialLoginUseCase: SocialLoginUseCase,
    private val getAvailableSocialLoginProvidersUseCase: GetAvailableSocialLoginProvidersUseCase,
    val getNextStepUseCase: GetAccountNextStepUseCase,
    private val taggingPlan: AccountTaggingPlan,
    premiumAuthenticationStrategy: PremiumAuthenticationStrategy,
    saveFieldsUseCase: SaveFieldsUseCase,
    registerUseCase: RegisterUseCase,
    loginUseCase: LoginUseCase,
    getCombinedProfileFieldsByScreenUseCase: GetCombinedProfileFieldsByScreenUseCase,
    gigyaManager: GigyaManager,
    config: Config
) : RegisterViewModel<MobileAccountNavigation>(
    premiumAuthenticationStrategy,
    saveFieldsUseCase,
    registerUseCase,
    loginUseCase,
    getNextStepUseCase,
    getCombinedProfileFieldsByScreenUseCase,
    taggingPlan,
    gigyaManager,
    config
) {

    /**
     * Computed on first access and then cached for the life of the view model, so the providers
     * use case runs at most once per instance.
     */
    val availableSocialProviders by lazy {
        getAvailableSocialLoginProvidersUseCase.execute(GetAvailableSocialLoginProvidersUseCase.Param.Register)
    }
}
