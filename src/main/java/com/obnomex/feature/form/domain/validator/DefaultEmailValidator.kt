package com.obnomex.feature.form.domain.validator

import app.validation.EmailRule
import strings.RegisterStringProvider
import validator.ResetPasswordFormValidator
import validator.Rule

internal class DefaultEmailValidator(
    stringProvider: RegisterStringProvider
) : ResetPasswordFormValidator {

    /**
     * One email rule; its error label is read once, when the validator is built.
     */
    override val rules: List<Rule<String>> = listOf(
        EmailRule(errorLabel = stringProvider.emailErrorLabel())
    )
}
