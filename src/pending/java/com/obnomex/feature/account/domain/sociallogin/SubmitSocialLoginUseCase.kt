package com.obnomex.feature.account.domain.sociallogin

import events.AdEventListener
import auth.LoginResult
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider
import io.reactivex.rxjava3.core.Single
import sociallogin.SocialLoginRepository

class SubmitSocialLoginUseCase(
    private val socialLoginRepository: SocialLoginRepository,
    private val taggingPlan : AdEventListener
) {

    /**
     * Login success is tagged with no details, while failures are tagged with the provider name.
     */
    fun execute(provider: SocialProvider, valueFields: List<ValueField<*>>): Single<LoginResult> =
        socialLoginRepository.socialLogin(provider, valueFields)
            .doOnSuccess { taggingPlan.onSocialLoginSucceeded() }
            .doOnError { taggingPlan.onSocialLoginFailed(provider.name) }
}
