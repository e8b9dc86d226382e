/*
 * Supplies an EmailValidator with one EmailRule whose error label is read from the
 * RegisterStringProvider once, when the validator is built.
 */
package com.obnomex.feature.form.domain.validator

import app.validation.EmailRule
import app.register.RegisterStringProvider
import validation.EmailValidator
import validator.Rule

internal class DefaultEmailValidator(
    stringProvider: RegisterStringProvider
) : EmailValidator {

    override val rules: List<Rule<String>> = listOf(
        EmailRule(errorLabel = stringProvider.emailNotValidError())
    )
}
