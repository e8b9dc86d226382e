/*
 * Supplies a PasswordValidator with four rules whose error labels are read from the
 * RegisterStringProvider once, at construction.
 */
package com.obnomex.feature.form.domain.validator

import app.validation.LowercaseRule
import app.validation.MinLengthRule
import app.validation.NonLetterRule
import app.validation.UppercaseRule
import app.register.RegisterStringProvider
import validation.PasswordValidator
import validator.Rule

internal class DefaultPasswordValidator(
    stringProvider: RegisterStringProvider
) : PasswordValidator {

    /**
     * The rules run in this order: character count, lowercase, uppercase, then digit or special
     * character. ValidationHelperBox walks a validator's rules in list order when it builds its
     * text.
     */
    override val rules: List<Rule<String>> = listOf(
        MinLengthRule(
            errorLabel = stringProvider.passwordRulesCharCount()
        ),
        LowercaseRule(
            errorLabel = stringProvider.passwordRulesLowerCaseCount()
        ),
        UppercaseRule(
            errorLabel = stringProvider.passwordRulesUpperCaseCount()
        ),
        NonLetterRule(
            errorLabel = stringProvider.passwordRulesDigitSpecialCharCount()
        )
    )
}
