package com.obnomex.feature.account.domain.register

import com.obnomex.feature.form.domain.model.item.field.ValueField
import form.validation.AllFieldsValidator
import form.validation.ValidationResult
import form.validation.ValueFieldsValidator
import io.reactivex.rxjava3.core.Maybe
import login.LoginRepository
import register.RegisterRepository
import events.AdEventListener

class SubmitRegistrationFormUseCaseImpl(private val registerRepository: RegisterRepository,
                                        val loginUseCase: AllFieldsValidator,
                                        @JvmField val taggingPlan: AdEventListener) : ValueFieldsValidator {

    override fun invoke(formValue: List<ValueField<*>>?): Maybe<ValidationResult> {
        val registration = Maybe.defer {
            // Credentials are read from the submitted fields
            val loginParams = LoginRepository.LoginParams.from(formValue)
            // The whole formValue, credentials included, is passed as additionalFields. register
            // does its own filtering.
            registerRepository.register(loginParams.email, loginParams.password, formValue)
                .map { event -> event.validationResult }
                .toMaybe()
        }
        // onAdExpand (the registration submit success) is the only tagging call here.
        // loginUseCase is never called in this method.
        return registration.doOnSuccess { taggingPlan.onAdExpand() }
    }

}
