package com.obnomex.feature.account.domain.sociallogin

import events.AdEventListener
import auth.LoginResult
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider
import g10.t_2
import loginrepository.SocialLoginRepository

class SubmitSocialLoginUseCase(
    private val socialLoginRepository: SocialLoginRepository,
    private val taggingPlan : AdEventListener
) {

    /**
     * Login success is tagged with no details, while failures are tagged with the provider name.
     */
    fun execute(provider: SocialProvider, valueFields: List<ValueField<*>>): t_2<LoginResult> =
        socialLoginRepository.submitSocialLogin(provider, valueFields)
            .l { taggingPlan.onSocialLoginSucceeded() }
            .j { taggingPlan.onSocialLoginFailed(provider.name) }
}
