package com.obnomex.feature.account.domain.register

import com.obnomex.feature.form.domain.model.item.field.ValueField
import form.validation.AllFieldsValidator
import form.validation.ValidationResult
import form.validation.ValueFieldsValidator
import io.reactivex.rxjava3.core.Maybe
import login.LoginRepository
import register.RegisterRepository
import events.AdEventListener
import app.callbacks3.DispatchingFunction
import app.callbacks4.RegistrationEvent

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
                .toMaybe()
                // An e-mail already registered (an IdleEvent) logs in with the form's credentials;
                // a refused login shows the registration's result.
                .flatMap(DispatchingFunction(this, formValue.orEmpty(), 1) as io.reactivex.rxjava3.functions.Function<RegistrationEvent, Maybe<ValidationResult>>)
        }
        // onAdExpand (the registration submit success) is the only tagging call here.
        // loginUseCase runs only for an IdleEvent, above.
        return registration.doOnSuccess { taggingPlan.onAdExpand() }
    }

}
