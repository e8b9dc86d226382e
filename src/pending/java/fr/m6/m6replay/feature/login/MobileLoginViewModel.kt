/*
 * Drives social login on mobile. Each request pushed into socialLoginSource runs the social login
 * use case, and the Loading, Success or Error states go into the inherited _state. On success it
 * may save pending external fields for the authenticated user, then emits the next account step
 * through _navigateTo. If the error carries a conflicting account, it navigates to social account
 * linking instead.
 */
package fr.m6.m6replay.feature.login

import com.sollevia.gigya.ConflictingAccountError
import com.sollevia.gigya.GigyaException
import fr.m6.m6replay.analytics.feature.AccountTaggingPlan
import fr.m6.m6replay.analytics.model.AuthenticationMethod
import fr.m6.m6replay.feature.account.MobileAccountNavigation
import fr.m6.m6replay.feature.account.usecase.GetAccountNextStepUseCase
import app.authentication.model.AuthenticationUserInfoBase as AuthenticatedUserInfo
import fr.m6.m6replay.feature.login.usecase.LoginUseCase
import fr.m6.m6replay.feature.login.usecase.SocialLoginUseCase
import fr.m6.m6replay.feature.login.viewmodel.LoginViewModel
import app.premium.subscription.AuthenticationRepository as PremiumAuthenticationStrategy
import fr.m6.m6replay.feature.profile.usecase.GetAvailableSocialLoginProvidersUseCase
import fr.m6.m6replay.feature.profile.usecase.SaveFieldsUseCase
import fr.m6.m6replay.media.keep
import fr.m6.m6replay.media.toUser
import fr.m6.m6replay.viewmodel.Event
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * A [fr.m6.m6replay.feature.login.viewmodel.LoginViewModel] specific to the mobile target.
 *
 * It allows the user to login, with an email address and password, or with one of the available social providers.
 */
class MobileLoginViewModel(private val socialLoginUseCase: SocialLoginUseCase,
                           private val getAvailableSocialLoginProvidersUseCase: GetAvailableSocialLoginProvidersUseCase,
                           private val getNextStepUseCase: GetAccountNextStepUseCase,
                           private val saveFieldsUseCase: SaveFieldsUseCase,
                           private val taggingPlan: AccountTaggingPlan,
                           private val premiumAuthenticationStrategy: PremiumAuthenticationStrategy,
                           loginUseCase: LoginUseCase)
    : LoginViewModel<MobileAccountNavigation>(loginUseCase, getNextStepUseCase, saveFieldsUseCase, taggingPlan, premiumAuthenticationStrategy) {

    /**
     * The list of the available social providers.
     */
    val availableSocialProviders by lazy { getAvailableSocialLoginProvidersUseCase.execute(GetAvailableSocialLoginProvidersUseCase.Param.Login) }

    /**
     * The social login requests to process.
     */
    val socialLoginSource: Subject<SocialLoginUseCase.Param> = PublishSubject.create()

    init {
        // switchMap disposes the previous login stream when a new param arrives, so only the
        // latest request's states reach _state.
        socialLoginSource.switchMap { param ->
            socialLoginUseCase.execute(param)
                    .doOnSubscribe { taggingPlan.reportLoginRequestEvent() }
                    .doOnSuccess {
                        // Saving is fire-and-forget and is skipped when there are no
                        // externalFields or userInfo is not an AuthenticatedUserInfo. Its errors
                        // go to a no-op consumer and are swallowed, so login success never waits
                        // on it. The subscription is kept in disposable.
                        externalFields?.also { fields ->
                            (premiumAuthenticationStrategy.userInfo as? AuthenticatedUserInfo)?.also { info ->
                                saveFieldsUseCase
                                        .execute(SaveFieldsUseCase.Param(info, fields))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnError(SaveFieldsErrorConsumer)
                                        .onErrorComplete()
                                        .subscribe()
                                        .keep(disposable)
                            }
                        }

                        // Navigation is set inside doOnSuccess, so it happens before the success
                        // tag is reported and before Success is emitted.
                        _navigateTo.value = Event(getNextStepUseCase.execute())
                    }
                    .doAfterSuccess { account -> taggingPlan.reportLoginSuccessEvent(account.toUser(), AuthenticationMethod.EMAIL) }
                    .map<LoginViewModel.LoginState> { LoginViewModel.LoginState.Success }
                    .toObservable()
                    .startWith(LoginViewModel.LoginState.Loading)
                    .onErrorReturn { throwable ->
                        if (throwable is GigyaException) {
                            // Only GigyaException errors are tagged and inspected; any other error
                            // just becomes the Error state.
                            taggingPlan.reportLoginError(throwable.errorCode)
                            // The first ConflictingAccountError found supplies the regToken, and
                            // the requested provider is reused, to navigate to account linking.
                            throwable.validationErrors.firstOrNull { it is ConflictingAccountError }?.also {
                                val regToken = (it as ConflictingAccountError).regToken
                                _navigateTo.value = Event(MobileAccountNavigation.SocialLink(param.provider, regToken, true))
                            }
                        }
                        // onErrorReturn turns the failure into a state and completes only this
                        // inner stream, so socialLoginSource keeps accepting later requests.
                        LoginViewModel.LoginState.Error(throwable)
                    }
        }.subscribe(_state)
    }

}
