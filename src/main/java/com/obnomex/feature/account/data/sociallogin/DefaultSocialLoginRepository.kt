package com.obnomex.feature.account.data.sociallogin

import android.content.Context
import com.obnomex.feature.account.data.common.ProfileFactory
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider
import com.obnomex.feature.form.domain.usecase.SaveFieldsUseCase
import io.reactivex.rxjava3.core.Single
import app.account.AccountRepository
import account.session.SingleSupplier
import platform.AccountPlatform
import sociallogin.SocialLoginRepository
import auth.LoginResult
import auth.ValidationError
import events.AnalyticsListener
import app.util.AppUtils
import account.AccountUpdate
import account.toUserInfo
import app.account.RegTokenError
import app.profile.form.setRegistrationSource
import com.obnomex.feature.form.domain.model.filterProfileFields
import com.obnomex.feature.form.domain.model.filterValueFields
import com.sollevia.gigya.GigyaException
import com.sollevia.gigya.SocialProvider as GigyaSocialProvider

class DefaultSocialLoginRepository(@JvmField val context: Context,
                                   @JvmField val gigyaManager: AccountRepository,
                                   @JvmField val accountPlatform: AccountPlatform,
                                   private val profileFactory: ProfileFactory,
                                   @JvmField val saveFieldsUseCase: SaveFieldsUseCase,
                                   @JvmField val getAccountNextStepUseCase: SingleSupplier,
                                   @JvmField val registerTaggingPlan: AnalyticsListener) : SocialLoginRepository {

    override fun socialLogin(provider: SocialProvider, valueFields: List<ValueField<*>>): Single<LoginResult> {

        val profileFields = valueFields.filterProfileFields()
        // Profile fields go into the account profile. The other value fields are saved
        // separately, once the account exists.
        val valueFieldsWithoutProfileFields = valueFields.filterValueFields() - profileFields
        val profile = profileFactory.applyFields(true, profileFields)

        // Both provider enums list the same networks under the same names.
        return gigyaManager.signInWithSocial(GigyaSocialProvider.valueOf(provider.name))
                .flatMap { response ->
                    // getOrThrow fails before any profile is saved. Without a uid the account
                    // passes through unchanged.
                    val account = response.getOrThrow()
                    val uid = response.uid
                    if (uid != null) {
                        profile.setRegistrationSource(accountPlatform.registrationSource)
                        gigyaManager.register(uid, profile).map { account }
                    } else {
                        Single.just(account)
                    }
                }
                .doOnSuccess { profileFields.forEach { AppUtils.reportProfileUpdate(registerTaggingPlan, "SocialLogin", it) } }
                .doOnError { throwable -> profileFields.forEach { AppUtils.reportProfileError(registerTaggingPlan, "SocialLogin", throwable, it) } }
                // A failure to save the other fields does not fail the login.
                .flatMap { account ->
                    Single.just(account).delaySubscription(
                        saveFieldsUseCase("SocialLogin", valueFieldsWithoutProfileFields).onErrorComplete()
                    )
                }
                .flatMap { account ->
                    getAccountNextStepUseCase.invoke().map<LoginResult> { update ->
                        LoginResult.Success(account.toUserInfo(), update)
                    }
                }
                .onErrorReturn { e -> toLoginResult(provider, e) }
    }

    /**
     * A RegTokenError means the social account must be linked to an existing one with its token;
     * any other server error gives its first message. Anything else ends as LoginResult.Error.
     */
    private fun toLoginResult(provider: SocialProvider, e: Throwable): LoginResult {
        if (e is GigyaException) {
            val regTokenError = e.errors.filterIsInstance<RegTokenError>().firstOrNull()
            if (regTokenError != null) {
                return LoginResult.ConflictingAccountError(e.errorCode, AccountUpdate.Link(provider, regTokenError.regToken))
            }
            val error = e.errors.firstOrNull()
            if (error != null) {
                return LoginResult.SocialLoginValidationError(e.errorCode, ValidationError(error.getMessage(context)))
            }
        }
        return LoginResult.Error(e)
    }

}
