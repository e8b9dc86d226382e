package com.obnomex.feature.account.domain.login

import com.obnomex.feature.form.domain.model.item.field.ValueField
import form.validation.AllFieldsValidator
import form.validation.ValidationResult
import io.reactivex.rxjava3.core.Maybe
import login.LoginRepository
import auth.LoginResult
import events.AdEventListener

class SubmitLoginFormUseCaseImpl(val loginRepository: LoginRepository,
        private val taggingPlan: AdEventListener) : AllFieldsValidator {

    /**
     * valueFields may be null and is passed unchanged to LoginParams.from.
     */
    override fun invoke(valueFields: List<ValueField<*>>?): Maybe<ValidationResult> {
        val login = Maybe.defer {
            loginRepository.login(LoginRepository.LoginParams.from(valueFields))
                .map { result ->
                    // Only a successful login validates the form; a failure shows its message.
                    if (result is LoginResult.Success) {
                        ValidationResult.Valid
                    } else {
                        ValidationResult.Error((result as? LoginResult.Error)?.error?.localizedMessage)
                    }
                }
                .toMaybe()
        }
        // onAdFail (the email login submit success) is the only tagging call in this class.
        return login.doOnSuccess { taggingPlan.onAdFail() }
    }


}
