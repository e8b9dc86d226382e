package com.obnomex.feature.account.domain.login

import com.obnomex.feature.form.domain.model.item.field.ValueField
import form.validation.AllFieldsValidator
import form.validation.ValidationResult
import io.reactivex.rxjava3.core.Maybe
import login.LoginRepository
import tagging.DefaultAccountTaggingPlan

class SubmitLoginFormUseCaseImpl(val loginRepository: LoginRepository,
        private val taggingPlan: DefaultAccountTaggingPlan) : AllFieldsValidator {

    /**
     * valueFields may be null and is passed unchanged to LoginParams.from.
     */
    override fun invoke(valueFields: List<ValueField<*>>?): Maybe<ValidationResult> {
        val login = Maybe.defer {
            loginRepository.login(LoginRepository.LoginParams.from(valueFields))
        }
        // onEmailLoginSubmitSuccess is the only tagging call in this class.
        return login.doOnSuccess { taggingPlan.onEmailLoginSubmitSuccess() }
    }


}
