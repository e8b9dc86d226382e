package com.obnomex.feature.form.domain.validator

import app.validation.LowercaseRule
import app.validation.MinLengthRule
import app.validation.NonLetterRule
import app.validation.UppercaseRule
import strings.RegisterStringProvider
import validator.PasswordUpdateNavigator
import validator.Rule

internal class DefaultPasswordValidator(
    stringProvider: RegisterStringProvider
) : PasswordUpdateNavigator {

    /**
     * Four rules checked on the same string; labels are read once at construction, and
     * ValidationHelperBox shows them in this order.
     */
    override val rules: List<Rule<String>> = listOf(
        MinLengthRule(
            errorLabel = stringProvider.minLengthErrorLabel()
        ),
        LowercaseRule(
            errorLabel = stringProvider.lowercaseErrorLabel()
        ),
        UppercaseRule(
            errorLabel = stringProvider.uppercaseErrorLabel()
        ),
        NonLetterRule(
            errorLabel = stringProvider.nonLetterErrorLabel()
        )
    )
}
