package com.obnomex.feature.account.domain.login

import com.obnomex.feature.form.domain.model.item.field.ValueField
import formusecase.SubmitLoginFormUseCase
import form.validation.ValidationResult
import g10.h_2
import k10.a_2
import login.LoginRepository
import rx.operators.d_2
import rx.operators.x_2
import tagging.DefaultAccountTaggingPlan

class SubmitLoginFormUseCaseImpl(val loginRepository: LoginRepository,
        private val taggingPlan: DefaultAccountTaggingPlan) : SubmitLoginFormUseCase {

    /**
     * valueFields may be null and is passed unchanged to LoginParams.from.
     */
    override fun execute(valueFields: List<ValueField<*>>?): h_2<ValidationResult> {
        val login = d_2 {
            loginRepository.login(LoginRepository.LoginParams.from(valueFields))
        }
        // onEmailLoginSubmitSuccess is the only tagging call in this class.
        return x_2(login, a_2.d, a_2.d) { taggingPlan.onEmailLoginSubmitSuccess() }
    }


}
