package com.obnomex.feature.account.domain.register

import com.obnomex.feature.form.domain.model.item.field.ValueField
import formusecase.SubmitLoginFormUseCase
import form.validation.ValidationResult
import form.validation.ValueFieldsValidator
import g10.h_2
import k10.a_2
import login.LoginRepository
import rx.operators.d_2
import rx.operators.x_2
import register.RegisterRepository
import tagging.DefaultAccountTaggingPlan

class SubmitRegistrationFormUseCaseImpl(private val registerRepository: RegisterRepository,
                                        private val loginUseCase: SubmitLoginFormUseCase,
                                        private val taggingPlan: DefaultAccountTaggingPlan) : ValueFieldsValidator {

    override fun execute(formValue: List<ValueField<*>>?): h_2<ValidationResult> {
        val registration = d_2 {
            // Credentials are read from the submitted fields
            val loginParams = LoginRepository.LoginParams.from(formValue)
            // The whole formValue, credentials included, is passed as additionalFields. register
            // does its own filtering.
            registerRepository.register(loginParams.email, loginParams.password, formValue)
        }
        // onRegisterSuccess is the only tagging call here. loginUseCase is never called in this
        // method.
        return x_2(registration, a_2.d, a_2.d) { taggingPlan.onRegisterSuccess() }
    }

}
