package com.obnomex.feature.account.domain.sociallogin

import events.AdEventListener
import auth.LoginResult
import auth.toProviderType
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider
import io.reactivex.rxjava3.core.Single
import sociallogin.SocialLoginRepository

class SubmitSocialLoginUseCase(
    private val socialLoginRepository: SocialLoginRepository,
    private val taggingPlan : AdEventListener
) {

    /**
     * A success is tagged with the user, a failure with its error code or the error's class name;
     * both with the provider. A conflicting account leads on to linking and is not tagged.
     */
    fun execute(provider: SocialProvider, valueFields: List<ValueField<*>>): Single<LoginResult> =
        socialLoginRepository.socialLogin(provider, valueFields)
            .doOnSuccess { result ->
                val method = toProviderType(provider)
                when (result) {
                    is LoginResult.Success -> taggingPlan.onAdStatus(result.user, method)
                    is LoginResult.SocialLoginValidationError -> taggingPlan.onAdMessage(result.errorCode.toString(), method)
                    is LoginResult.Error -> taggingPlan.onAdMessage(result.error.javaClass.simpleName, method)
                    is LoginResult.ConflictingAccountError -> Unit
                }
            }
}
